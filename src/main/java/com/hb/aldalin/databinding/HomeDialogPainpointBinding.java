/*
 * Gives typed access to the views of the home_dialog_painpoint layout. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up 28 child views by id in a fixed
 * order, stops at the first one it cannot find and throws; otherwise it builds the binding through
 * the private constructor. The caller then reads the public final fields or getRoot, and no field
 * changes after construction.
 */
package com.hb.aldalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.aldalin.R;

/**
 * Binds the views of home_dialog_painpoint. Every field is set once by bind and none is null afterwards, because
 * any missing view aborts construction.
 */
public final class HomeDialogPainpointBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView delete;

  /**
   * image0 to image10 are eleven ImageViews. Fields follow the string order of their names, which
   * puts image10 between image1 and image2.
   */
  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  /**
   * layout0 to layout10 are eleven LinearLayouts, ordered the same way as the images.
   */
  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout10;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final LinearLayout layout7;

  @NonNull
  public final LinearLayout layout8;

  @NonNull
  public final LinearLayout layout9;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView top;

  /**
   * Private, so every instance comes from bind, which has already checked each argument. The
   * parameter order must match both the field order and the call in bind. Many neighbouring
   * parameters share a type, so a swap would still compile.
   */
  private HomeDialogPainpointBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView delete, @NonNull ImageView image0, @NonNull ImageView image1, @NonNull ImageView image10, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8, @NonNull ImageView image9, @NonNull LinearLayout layout0, @NonNull LinearLayout layout1, @NonNull LinearLayout layout10, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull LinearLayout layout4, @NonNull LinearLayout layout5, @NonNull LinearLayout layout6, @NonNull LinearLayout layout7, @NonNull LinearLayout layout8, @NonNull LinearLayout layout9, @NonNull LinearLayout lineLayout, @NonNull TextView save, @NonNull TextView title, @NonNull TextView top) {
    this.rootView = rootView;
    this.back = back;
    this.delete = delete;
    this.image0 = image0;
    this.image1 = image1;
    this.image10 = image10;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout10 = layout10;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.lineLayout = lineLayout;
    this.save = save;
    this.title = title;
    this.top = top;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed more narrowly than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root are not resolved and nothing is
   * attached.
   */
  @NonNull
  public static HomeDialogPainpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDialogPainpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // parameters for the root. The view is then added by hand.
    View root = inflater.inflate(R.layout.home_dialog_painpoint, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from this layout and fails fast rather than returning a binding
   * with missing views.
   */
  @NonNull
  public static HomeDialogPainpointBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // In this labelled block, any failed lookup breaks out past the return to the throw below.
    // Reaching the return means all 28 views were found.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's descendants, not the root itself. A view under this
      // id of a different class fails the assignment with ClassCastException instead of breaking
      // out.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // Only the first missing view is reported. If both image10 and save are absent, the message
      // names image10, because it is looked up earlier.
      id = R.id.image10;
      ImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image9;
      ImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.layout0;
      LinearLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout10;
      LinearLayout layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout6;
      LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layout7;
      LinearLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = R.id.layout8;
      LinearLayout layout8 = ViewBindings.findChildViewById(rootView, id);
      if (layout8 == null) {
        break missingId;
      }

      id = R.id.layout9;
      LinearLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = R.id.lineLayout;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException, even though every child was found.
      return new HomeDialogPainpointBinding((LinearLayout) rootView, back, delete, image0, image1, image10, image2, image3, image4, image5, image6, image7, image8, image9, layout0, layout1, layout10, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, lineLayout, save, title, top);
    }
    // getResourceName turns the int id into its full resource name, with package, type and entry,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout variant that lacks one of these ids fails here at
    // bind time rather than on first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
