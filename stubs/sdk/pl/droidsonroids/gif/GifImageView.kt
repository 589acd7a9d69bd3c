// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): a plain ImageView that
// shows what it is given (see GifDrawable).
package pl.droidsonroids.gif

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs)
