package braroza.kitkat.launcher.experience.wallpaper.core;

import java.io.Serializable;

/**
 * Serializable record of one wallpaper: full image URL, thumbnail URL, name and author.
 */
public class NodeWallpaper implements Serializable 
{
    private static final long serialVersionUID = 1L;

    public String url;
    public String thumbUrl;
    public String name;
    public String author;
    
}
