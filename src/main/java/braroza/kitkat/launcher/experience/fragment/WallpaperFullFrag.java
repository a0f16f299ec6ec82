/*
 * Shows one wallpaper full screen in a zoomable PhotoView, prepares a copy sized for the device's
 * screen, and offers Save and Apply from the options menu. The host activity is cast to
 * TaskCallbacks in onAttach and gets a pre/post call around each load, apply and export, so it can
 * show and hide progress. The instance is retained across configuration changes, so the loaded
 * bitmap survives a rotation and only the wallpaper node goes through the saved bundle.
 * resizeWallpaper must run after the bitmap has loaded, because it sets croppedBitmap, width and
 * height, which the apply task writes and records.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.util.ApplyTheme;
import braroza.kitkat.launcher.experience.util.GetDeviceInfo;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;
import braroza.kitkat.launcher.experience.wallpaper.core.CurrentPixels;
import braroza.kitkat.launcher.experience.wallpaper.core.NodeWallpaper;
import braroza.kitkat.launcher.experience.wallpaper.core.OnFragmentClickListener;
import braroza.kitkat.launcher.experience.wallpaper.core.ScalingUtilities;
import uk.co.senab.photoview.PhotoView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WallpaperFullFrag extends Fragment {

    public static final String BUNDLE_TAG = "wallpaper_fragment_data";
    /**
     * The wallpaper shown, taken from the arguments on a first start or from the saved bundle
     * after a rotation; its name gives the action bar title and file names, and its url is what
     * both the view and the export load.
     */
    private NodeWallpaper mNode;
    /**
     * The action bar title from before this fragment changed it, put back by Exit and by onPause.
     */
    private CharSequence oldTitle;
    private Activity activity;
    private PhotoView mImageView;
    private Bitmap originalBitmap;
    /**
     * Folder under the external storage root, built in onCreate from three string resources and
     * shared by both background tasks.
     */
    private File dir;
    /**
     * Image the apply task writes, set by resizeWallpaper; it stays null until the first load
     * completes.
     */
    private Bitmap croppedBitmap;
    /**
     * Target pixel size chosen by resizeWallpaper, recorded in CurrentPixels after a successful
     * apply even on branches that keep the bitmap unscaled.
     */
    private int width;
    private int height;
    private OnFragmentClickListener mListener;
    /**
     * Set from the host activity in onAttach and cleared in onDetach, so every use checks for null
     * in case a load or task finishes while no activity is attached.
     */
    TaskCallbacks mCallbacks;
    final String TAG = "WallpaperFullFrag";

    /**
     * Sends a screen view to Google Analytics, using the name of this class
     * as the screen name.
     */
    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps originalBitmap through activity recreation, which the
        // rotation branch of onActivityCreated relies on.
        super.setHasOptionsMenu(true);
        super.setRetainInstance(true);
        dir = new File(Environment.getExternalStorageDirectory(), super.getResources().getString(R.string.main_external_storage_folder) + "/"
                + super.getResources().getString(R.string.theme_external_storage_folder) + "/" + super.getResources().getString(R.string.wallpaper_external_storage_folder));
        // onAttach has already run, so activity is set here.
        ActionBar ab = activity.getActionBar();
        if(ab!=null){
            oldTitle = ab.getTitle();
        }
    }

    @Override
    public void onDetach(){
        Log.i(TAG, "onDetach");
        super.onDetach();
        mCallbacks=null;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
        if (activity instanceof OnFragmentClickListener) {
            mListener = (OnFragmentClickListener) activity;
        }
        this.activity = activity;
        // Unlike the click listener, TaskCallbacks is not optional: a host that does not implement
        // it makes this cast throw ClassCastException.
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wallpaper_full, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Found through the activity because the fragment's view is attached to it by the time
        // this callback runs.
        mImageView = (PhotoView) activity.findViewById(R.id.wp_image);

        // After a rotation, the retained instance still holds the loaded bitmap, the node comes
        // from the saved bundle, and the image loader is not started again. Without a bitmap (not
        // loaded yet, or a new process) the image is loaded as on a first start.
        if (savedInstanceState != null && originalBitmap != null) {
            Log.i(TAG, "savedInstanceState != null");
            mNode = (NodeWallpaper) savedInstanceState.getSerializable(BUNDLE_TAG);
            mImageView.setImageBitmap(originalBitmap);
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                oldTitle = ab.getTitle();
                // The node is read back from the saved bundle here, so a rotation without a saved
                // node skips this branch only if the bitmap is also missing.
                ab.setTitle(mNode.name);
            }
            // Rebuilds croppedBitmap for the new configuration from the kept bitmap, since screen
            // size and density are read afresh.
            resizeWallpaper();
        }
        else {
            Bundle bundle = getArguments();
            // With no arguments mNode stays null and the title is left unchanged.
            if (bundle != null) mNode = (NodeWallpaper) bundle.getSerializable(BUNDLE_TAG);
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                oldTitle = ab.getTitle();
                if (mNode != null) ab.setTitle(mNode.name);
            }
            if (mCallbacks!=null) {
                Log.i(TAG, "mCallbacks != null");
                // Every outcome of the load, failure too, reports the matching
                // onPostExecuteLoadWall.
                mCallbacks.onPreExecuteLoadWall();
            }
            assert mNode != null;
            ThemeApp.getImageLoader().displayImage(mNode.url, mImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    Log.i(TAG, "onLoadingStarted");
                    // The view is hidden while loading and made visible again by each of the three
                    // outcomes below.
                    mImageView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.i(TAG, "onLoadingFailed");
                    if (mCallbacks!=null) mCallbacks.onPostExecuteLoadWall();
                    mImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Log.i(TAG, "onLoadingComplete");

                    if (mCallbacks!=null) {
                        Log.i(TAG, "mCallbacks != null");
                        mCallbacks.onPostExecuteLoadWall();
                    }

                    mImageView.setVisibility(View.VISIBLE);
                    // Kept for a later rotation and as the source for resizing.
                    originalBitmap = bitmap;
                    resizeWallpaper();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Log.i(TAG, "onLoadingCancelled");
                    if (mCallbacks!=null) mCallbacks.onPostExecuteLoadWall();
                    mImageView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
        // The bitmap is kept out of the saved state, which must fit in one binder transaction; the
        // retained instance keeps it instead.
        outState.putSerializable(BUNDLE_TAG, mNode);
    }

    /**
     * Implemented by the host activity. Each operation has a start and an end call; the apply end
     * call receives a list that is either empty or holds the written image and the crop path, and
     * the export end call receives the written file or null.
     */
    public interface TaskCallbacks {
        public void onPreExecuteLoadWall();
        public void onPostExecuteLoadWall();
        public void onPreExecuteApplyWall();
        public void onPostExecuteApplyWall(List<Uri> wallpaperUris);
        public void onPreExecuteExportWall();
        public void onPostExecuteExportWall(File wallpaperFile);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        Log.i(TAG, "onPrepareOptionsMenu");
        // Cleared first so only the theme's wallpaper options appear; this runs again each time
        // invalidateOptionsMenu is called.
        menu.clear();
        ApplyTheme.getThemeWallpaperOptions(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done = true;
        Log.i(TAG, "onOptionsItemSelected");
        // Items are matched by their title text, so any other title is passed to the superclass
        // and its result returned.
        if(item.getTitle().equals("Save")) {
            Log.i(TAG, "Save");
            exportImage();
        } else if(item.getTitle().equals("Apply")) {
            Log.i(TAG, "Apply");
            applyImage();
        } else if(item.getTitle().equals("Exit")) {
            // Closing notifies the host, resets the back-press flag and restores the title before
            // the menu is rebuilt.
            mListener.onWallpaperClosed();
            WallpaperBoolean.setWallBackPressed(false);
            ActionBar ab = activity.getActionBar();
            if(ab!=null) {
                ab.setTitle(oldTitle);
            }
            activity.invalidateOptionsMenu();
        } else {
            done = super.onOptionsItemSelected(item);
        }
        return done;
    }

    /**
     * Prepares the bitmap to apply from the loaded one, sized according
     * to the device's screen size and density.
     */
    public void resizeWallpaper() {
        // The first branch whose size and density names match wins, compared without regard to
        // case. For example a normal xhdpi device gets the medium integers, while xlarge
        // xhdpi/xxhdpi and every unlisted combination keep originalBitmap unscaled but still
        // record the max size in width and height.
        Log.i(TAG, "resizeWallpaper");

        int max_width = activity.getResources().getInteger(R.integer.wall_max_width);
        int max_height = activity.getResources().getInteger(R.integer.wall_max_height);
        int medium_width = activity.getResources().getInteger(R.integer.wall_medium_width);
        int medium_height = activity.getResources().getInteger(R.integer.wall_medium_height);
        int small_width = activity.getResources().getInteger(R.integer.wall_small_width);
        int small_height = activity.getResources().getInteger(R.integer.wall_small_height);
        // Every branch below resizes from originalBitmap, the image the view has loaded, so
        // nothing is loaded or decoded again here on the UI thread.

        if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("small") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
            Log.i(TAG, "small mdpi/hdpi");
            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
            Log.i(TAG, "normal mdpi/hdpi");
            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi" )){
            Log.i(TAG, "normal xhdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi" )){
            Log.i(TAG, "normal xxhdpi");
            height = max_height;
            width = max_width;
            croppedBitmap = performResize(originalBitmap, max_width, max_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")){
            Log.i(TAG, "large hdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width,medium_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))){
            Log.i(TAG, "large xhdpi/xxhdpi");
            height = max_height;
            width = max_width;
            croppedBitmap = performResize(originalBitmap, max_width,max_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")){
            Log.i(TAG, "xlarge hdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width,medium_height);
        } else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))){
            Log.i(TAG, "xlarge xhdpi/xxhdpi");
            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }  else {
            Log.i(TAG, "other");
            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }
    }

    /**
     * Scales the bitmap proportionally until it covers the required size,
     * then crops it around the center.
     */
    private Bitmap performResize(Bitmap bitmap, int requiredWidth, int requiredHeight) {

        Log.i(TAG, "performResize");
        Log.i(TAG, String.valueOf(requiredWidth));
        Log.i(TAG, String.valueOf(requiredHeight));
        // The scale is found in percent. Example: a 1000x800 image for 1080x1920 gives difference
        // 80, percentage 8 and estimated height 864; that is under 1920, so 1056/800 adds 132 for
        // 140 percent, giving estimated height 1920 and width 2400.
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // A negative difference shrinks the image; the same percentage is applied to both sides so
        // the aspect ratio is kept.
        float differenceWidth = requiredWidth - imageWidth;
        float percentage = (differenceWidth / imageWidth) * 100;
        float increaseHeightByPercentage = (imageHeight * percentage) / 100;

        float estimatedheight = imageHeight + increaseHeightByPercentage;
        float estimatedwidth = requiredWidth;
        // Scaling to the required width left the height short, so the percentage is raised until
        // the height matches and the width then grows past the requirement.
        if (estimatedheight < requiredHeight) {
            float increasePercentage = requiredHeight - estimatedheight;
            percentage += (increasePercentage / imageHeight) * 100;
            increaseHeightByPercentage = (imageHeight * percentage) / 100;
            estimatedheight = imageHeight + increaseHeightByPercentage;
            estimatedwidth =  imageWidth + (imageWidth * percentage) /100;
        }

        // Arguments are passed height first, then width. The float sizes are rounded to int
        // here, since a float scale can end a hair under the required size (1919.9999).
        Bitmap scaledBitmap = ScalingUtilities.performResize(bitmap, Math.round(estimatedheight), Math.round(estimatedwidth));

        Bitmap croppedBitmap = scaledBitmap;

        // Cuts the centre at exactly the required size. With the 2400x1920 example the x offset is
        // (2400-1080)/2 = 660 and y is 0; for a 1000x2000 image the width match gives 1080x2160
        // and y is (2160-1920)/2 = 120. If the scaled height comes back under the requirement, the
        // bitmap is returned uncropped.
        if (croppedBitmap.getHeight() >= requiredHeight) {
            int xCropPosition = (croppedBitmap.getWidth() - requiredWidth) / 2;
            int yCropPosition = (croppedBitmap.getHeight() - requiredHeight) / 2;

            croppedBitmap = Bitmap.createBitmap(croppedBitmap, xCropPosition, yCropPosition, requiredWidth, requiredHeight);
        }
        return croppedBitmap;
    }

    /**
     * Writes croppedBitmap to the wallpaper folder off the UI thread and hands the file URIs to
     * the host through onPostExecuteApplyWall.
     */
    class ApplyImageTask extends AsyncTask<Void, Void, List<Uri>> {

        @Override
        protected void onPreExecute() {
           if (mCallbacks!=null) mCallbacks.onPreExecuteApplyWall();
        }

        @Override
        protected List<Uri> doInBackground(Void... params) {
            ArrayList<Uri> files = new ArrayList<Uri>();
            try {
                // croppedBitmap is set only by resizeWallpaper, so there is nothing to apply until
                // the image has loaded.
                if (croppedBitmap == null) throw new IOException("The wallpaper has not loaded");
                // Creates the whole folder path on first use.
                if (!dir.exists()) dir.mkdirs();
                File img = new File(dir, mNode.name + ".jpg");
                File imgCrop = new File(dir, mNode.name + "_crop.jpg");
                // Old files are removed before writing; if the main image is absent the crop file
                // is left in place.
                if (img.exists()) {
                    img.delete();
                    imgCrop.delete();
                }
                OutputStream outStream;
                outStream = new FileOutputStream(img);
                try {
                    // Writes croppedBitmap at JPEG quality 100.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
                Uri original = Uri.parse("file://" + img.toString());
                Uri cropped = Uri.parse("file://" + imgCrop.toString());
                Log.i(TAG, String.valueOf(width));
                Log.i(TAG, String.valueOf(height));
                // Index 0 is the written image and index 1 the crop path, the order the callback
                // receives them in.
                files.add(0, original);
                files.add(1, cropped);
                // Pixel dimensions are recorded only after the file was written. After an
                // IOException, or with no image loaded, the callback receives an empty list.
                CurrentPixels.setHeight(height);
                CurrentPixels.setWidth(width);
            } catch (IOException e) {
                // Toasts must be shown on the UI thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return files;
        }

        @Override
        protected void onPostExecute(List<Uri> wallpaperUris) {
            if (mCallbacks!=null) mCallbacks.onPostExecuteApplyWall(wallpaperUris);
        }
    }

    /**
     * Saves the wallpaper at full size instead of the screen-sized copy: it loads the image again
     * synchronously, which is allowed here because doInBackground runs off the UI thread.
     */
    class ExportImageTask extends AsyncTask<Void, Void, File> {

        @Override
        protected void onPreExecute() {
            if (mCallbacks!=null) mCallbacks.onPreExecuteExportWall();
        }

        @Override
        protected File doInBackground(Void... params) {
            // Uses the same folder and name as the apply task, so saving overwrites the image an
            // earlier apply wrote.
            if (!dir.exists()) dir.mkdirs();
            File img = new File(dir, mNode.name + ".jpg");
            OutputStream outStream;
            if (img.exists()) img.delete();
            try {
                Log.i(TAG, String.valueOf(width));
                Log.i(TAG, String.valueOf(height));
                outStream = new FileOutputStream(img);
                try {
                    // These checks only log; the call below still runs, and a null loader or null
                    // loaded bitmap raises NullPointerException, which is caught below.
                    if (ThemeApp.getImageLoader() == null) Log.i(TAG, "getImageLoader == null");
                    if (mNode.url == null) Log.i(TAG, "mNode.url == null");
                    // The requested size is the max width and height integers, and the result is
                    // compressed at JPEG quality 100.
                    ThemeApp.getImageLoader().loadImageSync(mNode.url, new ImageSize(getResources().getInteger(R.integer.wall_max_width), getResources().getInteger(R.integer.wall_max_height))).compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                // Each failure logs the exception and sets img to null, so the host can tell a
                // failed save from a saved file.
                img = null;
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                img = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                img = null;
            }
            // Ask the system to rescan the folder on Android 4.3 and older
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir.toString())));
            // When writing failed the callback receives null instead of the file.
            return img;
        }

        @Override
        protected void onPostExecute(File wallpaperFile) {
            Log.i(TAG, "onPostExecute");
            if (mCallbacks!=null) mCallbacks.onPostExecuteExportWall(wallpaperFile);
        }
    }

    public void exportImage() {
        Log.i(TAG, "exportImage");
        // Each call needs a new task object because an AsyncTask instance can run only once.
        new ExportImageTask().execute();
    }

    public void applyImage() {
        Log.i(TAG, "applyImage");
        new ApplyImageTask().execute();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        // Leaving the foreground puts the old title back and rebuilds the menu, so the activity's
        // own options return while this fragment is not resumed.
        ActionBar ab = activity.getActionBar();
        if(ab!=null) {
            ab.setTitle(oldTitle);
        }
        activity.invalidateOptionsMenu();
    }

}
