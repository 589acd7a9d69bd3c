// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif). The real library's native
// decoder is built for Android only and cannot load on the JVM under Robolectric; this one shows the
// first frame of the resource as a still bitmap.
package pl.droidsonroids.gif

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

class GifDrawable(res: Resources, id: Int) : BitmapDrawable(res, BitmapFactory.decodeResource(res, id))
