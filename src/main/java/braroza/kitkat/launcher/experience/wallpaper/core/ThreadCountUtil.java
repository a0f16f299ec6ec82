/*
 * Derives a thread count from the number of available processors. It scales that number by a fixed
 * ratio and clamps the result between a fixed minimum and maximum.
 */
package braroza.kitkat.launcher.experience.wallpaper.core;

public class ThreadCountUtil {
    private static final String TAG = "ThreadCountUtil";
    
    private static final int DEFAULT_MIN = 5;
    private static final int DEFAULT_MAX = 25;
    private static final double RATIO = 6.5;
    
    public static int getThreadCount() {
        int threadCount;
        int coreCount = Runtime.getRuntime().availableProcessors();
        
        // For example, 1 core gives round(6.5)=7, 3 cores give round(19.5)=20, and 4 cores give
        // 26, which is then capped to 25.
        threadCount = (int) Math.round(coreCount * RATIO);
        threadCount = threadCount < DEFAULT_MAX ? threadCount : DEFAULT_MAX;
        threadCount = threadCount > DEFAULT_MIN ? threadCount : DEFAULT_MIN;
        
        return threadCount;
    }
}
