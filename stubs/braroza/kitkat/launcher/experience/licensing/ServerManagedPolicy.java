/*
 * Stand-in for the licence library: its licence server can't be had here, so the check always refuses.
 * No key is made and nothing can make it allow.
 */
package braroza.kitkat.launcher.experience.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
