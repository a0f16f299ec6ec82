package braroza.kitkat.launcher.experience.wallpaper.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable record that pairs a category name with its list of wallpaper entries.
 */
public class NodeCategory implements Serializable 
{
    private static final long serialVersionUID = 1L;
    
    public ArrayList<NodeWallpaper> wallpaperList;
    public String name;
    
}
