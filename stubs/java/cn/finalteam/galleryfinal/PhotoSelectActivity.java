// Stand-in for GalleryFinal's photo picker screen (not served): the app only keeps a reference of this type
// (widget.photo.Global) and never opens it.
package cn.finalteam.galleryfinal;

import android.app.Activity;

/**
 * Empty here, unlike GalleryFinal's picker screen.
 */
public class PhotoSelectActivity extends Activity {
}
