/*
 * Holds one PhotoSelectActivity reference in a static field for shared access.
 */
package com.mitero.charge.widget.photo;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

public class Global {
    public static PhotoSelectActivity mPhotoSelectActivity;
}
