package braroza.kitkat.launcher.experience.wallpaper.core;

import android.app.ActionBar;

/**
 * Callback contract that adds wallpaper-closed and wallpaper-selected events to the action bar's
 * navigation listener.
 */
public interface OnFragmentClickListener extends ActionBar.OnNavigationListener 
{
    public void onWallpaperClosed();
    
    public void onWallpaperSelected(NodeWallpaper wallpaper);
}
