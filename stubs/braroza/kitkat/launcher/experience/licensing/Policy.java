/*
 * Stand-in for the licence library: its licence server can't be had here, so the check always refuses.
 * No key is made and nothing can make it allow.
 */
package braroza.kitkat.launcher.experience.licensing;

public interface Policy {
	int LICENSED = 0x0100;
	int NOT_LICENSED = 0x0231;
	int RETRY = 0x0123;
}
