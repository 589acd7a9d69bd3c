// Stand-in for ENViews' ENDownloadView (moe.codeest.enviews), not served here: a loading view that
// draws a ring while the player loads.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENDownloadView(Context context) { this(context, null); }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth();
        RectF r = new RectF(s, s, getWidth() - s, getHeight() - s);
        paint.setColor(Color.WHITE);
        // Draws a fixed white three-quarter ring; the library view instead animates and shows
        // download progress.
        canvas.drawArc(r, -90, 270, false, paint);
    }
}
