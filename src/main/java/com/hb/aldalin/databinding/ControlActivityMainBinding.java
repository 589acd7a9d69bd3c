/*
 * Holds typed references to the views of one inflated screen layout, so callers read fields
 * instead of repeating lookups. inflate turns the layout resource into a view tree, optionally
 * adds it to a parent, and hands the root to bind. bind searches the root's descendants for each
 * required ID in a fixed order and casts each hit to its expected class. It then passes the root
 * and all 39 children to the private constructor. If any lookup finds nothing, bind throws with
 * the missing ID's resource name instead of returning a partial binding.
 */
package com.hb.aldalin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.hb.aldalin.main.deviceControl.control.TipsForPrepare;
import com.hb.aldalin.widget.CountTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class ControlActivityMainBinding implements ViewBinding {

    // 外层布局
    private final RelativeLayout rootView;

    /**
     * This field and every other public view field are final and assigned once in the constructor.
     * Only bind calls the constructor, and only after checking each lookup for null, so none of
     * these fields is null on a returned instance.
     */
    public final TextView a1Value;
    public final TextView a1ValueText;
    public final TextView a2Value;
    public final TextView a2ValueText;
    /**
     * bind fills this field through a cast to ImageView. The view under its ID must therefore be
     * an ImageView or a subclass, otherwise bind fails with ClassCastException.
     */
    public final ImageView battery;
    public final RelativeLayout bottomView;
    /**
     * button1 and button2 are CardViews. Their labels are separate TextViews, button1Text and
     * button2Text, and each label is looked up right after its card.
     */
    public final CardView button1;
    public final TextView button1Text;
    public final CardView button2;
    public final TextView button2Text;
    public final LinearLayout buttonView;
    /**
     * Typed as the app's own CountTextView. The cast in bind requires the view under this ID to be
     * that class or a subclass.
     */
    public final CountTextView countView;
    public final TextView countdown;
    public final TextView currentTime;
    public final TextView currentValue;
    public final TextView currentValueText;
    /**
     * Typed as GridLayout rather than TextView, and bind casts the found view to GridLayout.
     */
    public final GridLayout feedbackText;
    /**
     * A GifImageView from the pl.droidsonroids.gif library, found and cast the same way as the
     * plain ImageViews.
     */
    public final GifImageView gif;
    /**
     * The binding only exposes this container. It adds no fragment to it and does not check
     * whether one is present.
     */
    public final FragmentContainerView hostFragment;
    /**
     * maxAdd, maxMinus, minAdd and minMinus are plain ImageViews. The binding only exposes them
     * and attaches no click listeners.
     */
    public final ImageView maxAdd;
    public final ImageView maxMinus;
    public final TextView maxValue;
    public final TextView maxValueText;
    public final ImageView minAdd;
    public final ImageView minMinus;
    public final TextView minValue;
    public final TextView minValueText;
    public final LinearLayout nextProgressLayout;
    public final ImageView nextProgressShow;
    public final TextView nextProgressText;
    public final TextView power;
    public final LinearLayout powerView;
    /**
     * The binding writes no range or progress value, so the bar starts in whatever state the
     * inflated layout gives it.
     */
    public final ProgressBar progress;
    public final LinearLayout progressView;
    public final TextView score;
    /**
     * Typed as TipsForPrepare, so the view under this ID must be that class for the cast in bind
     * to succeed.
     */
    public final TipsForPrepare tips;
    public final TextView title;
    public final MaterialToolbar toolbar;
    public final TextView totalTime;

    /**
     * Takes the root first, then one argument per public field in the order the fields are
     * declared. bind must pass them in that order. Many neighbouring parameters share the TextView
     * type, so a swap would still compile but would bind the wrong view.
     */
    private ControlActivityMainBinding(RelativeLayout rootView, TextView a1Value, TextView a1ValueText,
                                         TextView a2Value, TextView a2ValueText, ImageView battery,
                                         RelativeLayout bottomView, CardView button1, TextView button1Text,
                                         CardView button2, TextView button2Text, LinearLayout buttonView,
                                         CountTextView countView, TextView countdown, TextView currentTime,
                                         TextView currentValue, TextView currentValueText, GridLayout feedbackText,
                                         GifImageView gif, FragmentContainerView hostFragment,
                                         ImageView maxAdd, ImageView maxMinus, TextView maxValue,
                                         TextView maxValueText, ImageView minAdd, ImageView minMinus,
                                         TextView minValue, TextView minValueText, LinearLayout nextProgressLayout,
                                         ImageView nextProgressShow, TextView nextProgressText, TextView power,
                                         LinearLayout powerView, ProgressBar progress, LinearLayout progressView,
                                         TextView score, TipsForPrepare tips, TextView title,
                                         MaterialToolbar toolbar, TextView totalTime) {
        // The root is the view given to bind, cast to RelativeLayout, and it is what getRoot
        // returns.
        this.rootView = rootView;
        this.a1Value = a1Value;
        this.a1ValueText = a1ValueText;
        this.a2Value = a2Value;
        this.a2ValueText = a2ValueText;
        this.battery = battery;
        this.bottomView = bottomView;
        this.button1 = button1;
        this.button1Text = button1Text;
        this.button2 = button2;
        this.button2Text = button2Text;
        this.buttonView = buttonView;
        this.countView = countView;
        this.countdown = countdown;
        this.currentTime = currentTime;
        this.currentValue = currentValue;
        this.currentValueText = currentValueText;
        this.feedbackText = feedbackText;
        this.gif = gif;
        this.hostFragment = hostFragment;
        this.maxAdd = maxAdd;
        this.maxMinus = maxMinus;
        this.maxValue = maxValue;
        this.maxValueText = maxValueText;
        this.minAdd = minAdd;
        this.minMinus = minMinus;
        this.minValue = minValue;
        this.minValueText = minValueText;
        this.nextProgressLayout = nextProgressLayout;
        this.nextProgressShow = nextProgressShow;
        this.nextProgressText = nextProgressText;
        this.power = power;
        this.powerView = powerView;
        this.progress = progress;
        this.progressView = progressView;
        this.score = score;
        this.tips = tips;
        this.title = title;
        this.toolbar = toolbar;
        // Every assignment is a plain reference copy. The constructor checks nothing itself and
        // relies on bind having rejected null lookups.
        this.totalTime = totalTime;
    }

    /**
     * Returns the root as its concrete RelativeLayout type, narrowing ViewBinding.getRoot. Callers
     * can then use RelativeLayout methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent. The layout root's own layout params are then not resolved against
     * any parent, and the result is not attached anywhere.
     */
    public static ControlActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. The parent is handed to the inflater with attach set
     * to false, so it can still supply layout params, and the view is added by hand afterwards.
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    public static ControlActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent here, even without attaching, makes the inflater build layout params
        // from it. The root then keeps its declared sizes when it is added below.
        View inflate = inflater.inflate(2131558496, parent, false);
        if (attachToParent) {
            // Adding happens before bind runs. If bind then throws, the inflated view stays
            // attached to the parent.
            parent.addView(inflate);
        }
        // bind may throw NullPointerException for a missing view or ClassCastException for a view
        // of the wrong class, and inflate catches neither.
        return bind(inflate);
    }

    /**
     * Looks up each required child by ID, one at a time. Because the checks are nested, a lookup
     * runs only if every earlier one succeeded. The passed view must be a RelativeLayout, since it
     * is cast to one when the binding is built.
     */
    public static ControlActivityMainBinding bind(View view) {
        // i always holds the ID of the lookup in progress, so the final throw names the first view
        // that was not found. Example: if three lookups succeed and the fourth returns null, i
        // still holds the fourth ID and the message names it.
        int i = 2131361808;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when nothing matches. The result of this first lookup becomes a1Value.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131361808);
        if (textView != null) {
            i = 2131361809;
            // This result becomes a1ValueText. The locals are numbered per type, so textViewN does
            // not match the Nth field; only the constructor's argument order fixes the mapping.
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131361809);
            if (textView2 != null) {
                i = 2131361811;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131361811);
                if (textView3 != null) {
                    i = 2131361812;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131361812);
                    if (textView4 != null) {
                        i = 2131361976;
                        // The first ImageView lookup, which becomes battery. The lookups run in
                        // ascending ID order, which here matches the order the fields are
                        // declared.
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361976);
                        if (imageView != null) {
                            i = 2131362003;
                            // Becomes bottomView, a RelativeLayout nested inside the root. It is
                            // distinct from the root view, which is itself cast to RelativeLayout
                            // when the binding is built.
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362003);
                            if (relativeLayout != null) {
                                i = 2131362029;
                                // Becomes button1; its label is the next lookup and becomes
                                // button1Text.
                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362029);
                                if (cardView != null) {
                                    i = 2131362030;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131362030);
                                    if (textView5 != null) {
                                        i = 2131362031;
                                        // Becomes button2, followed by its label button2Text.
                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, 2131362031);
                                        if (cardView2 != null) {
                                            i = 2131362032;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131362032);
                                            if (textView6 != null) {
                                                i = 2131362035;
                                                // A LinearLayout that becomes buttonView.
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362035);
                                                if (linearLayout != null) {
                                                    i = 2131362182;
                                                    // Becomes countView. A plain TextView under this ID
                                                    // would pass the null check and then throw
                                                    // ClassCastException, so it would not be reported as
                                                    // missing.
                                                    CountTextView countTextView = (CountTextView) ViewBindings.findChildViewById(view, 2131362182);
                                                    if (countTextView != null) {
                                                        i = 2131362183;
                                                        // textView7 becomes countdown, and the next two
                                                        // TextViews become currentTime and currentValue.
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131362183);
                                                        if (textView7 != null) {
                                                            i = 2131362199;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131362199);
                                                            if (textView8 != null) {
                                                                i = 2131362201;
                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, 2131362201);
                                                                if (textView9 != null) {
                                                                    i = 2131362202;
                                                                    // textView10 becomes currentValueText, the last of
                                                                    // the four consecutive TextView lookups.
                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(view, 2131362202);
                                                                    if (textView10 != null) {
                                                                        i = 2131362396;
                                                                        // Cast to GridLayout and stored as feedbackText.
                                                                        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(view, 2131362396);
                                                                        if (gridLayout != null) {
                                                                            i = 2131362504;
                                                                            // Cast to GifImageView and stored as gif.
                                                                            GifImageView gifImageView = (GifImageView) ViewBindings.findChildViewById(view, 2131362504);
                                                                            if (gifImageView != null) {
                                                                                i = 2131362585;
                                                                                // Becomes hostFragment. Finding the container here
                                                                                // says nothing about whether a fragment has been
                                                                                // added to it.
                                                                                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131362585);
                                                                                if (fragmentContainerView != null) {
                                                                                    i = 2131362806;
                                                                                    // Becomes maxAdd, and the next ImageView becomes
                                                                                    // maxMinus.
                                                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362806);
                                                                                    if (imageView2 != null) {
                                                                                        i = 2131362807;
                                                                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131362807);
                                                                                        if (imageView3 != null) {
                                                                                            i = 2131362810;
                                                                                            // textView11 and textView12 become maxValue and
                                                                                            // maxValueText.
                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, 2131362810);
                                                                                            if (textView11 != null) {
                                                                                                i = 2131362811;
                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, 2131362811);
                                                                                                if (textView12 != null) {
                                                                                                    i = 2131362850;
                                                                                                    // Becomes minAdd, and the next ImageView becomes
                                                                                                    // minMinus.
                                                                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131362850);
                                                                                                    if (imageView4 != null) {
                                                                                                        i = 2131362851;
                                                                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, 2131362851);
                                                                                                        if (imageView5 != null) {
                                                                                                            i = 2131362853;
                                                                                                            // textView13 and textView14 become minValue and
                                                                                                            // minValueText.
                                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, 2131362853);
                                                                                                            if (textView13 != null) {
                                                                                                                i = 2131362854;
                                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(view, 2131362854);
                                                                                                                if (textView14 != null) {
                                                                                                                    i = 2131362967;
                                                                                                                    // A LinearLayout that becomes nextProgressLayout.
                                                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362967);
                                                                                                                    if (linearLayout2 != null) {
                                                                                                                        i = 2131362968;
                                                                                                                        // Becomes nextProgressShow, followed by the TextView
                                                                                                                        // nextProgressText.
                                                                                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, 2131362968);
                                                                                                                        if (imageView6 != null) {
                                                                                                                            i = 2131362969;
                                                                                                                            TextView textView15 = (TextView) ViewBindings.findChildViewById(view, 2131362969);
                                                                                                                            if (textView15 != null) {
                                                                                                                                i = 2131363100;
                                                                                                                                // textView16 becomes power, and the LinearLayout
                                                                                                                                // found next becomes powerView.
                                                                                                                                TextView textView16 = (TextView) ViewBindings.findChildViewById(view, 2131363100);
                                                                                                                                if (textView16 != null) {
                                                                                                                                    i = 2131363101;
                                                                                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363101);
                                                                                                                                    if (linearLayout3 != null) {
                                                                                                                                        i = 2131363109;
                                                                                                                                        // Cast to ProgressBar and stored as progress.
                                                                                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131363109);
                                                                                                                                        if (progressBar != null) {
                                                                                                                                            i = 2131363117;
                                                                                                                                            // The fourth LinearLayout, which becomes
                                                                                                                                            // progressView.
                                                                                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363117);
                                                                                                                                            if (linearLayout4 != null) {
                                                                                                                                                i = 2131363287;
                                                                                                                                                // textView17 becomes score.
                                                                                                                                                TextView textView17 = (TextView) ViewBindings.findChildViewById(view, 2131363287);
                                                                                                                                                if (textView17 != null) {
                                                                                                                                                    i = 2131363567;
                                                                                                                                                    // Cast to the app's TipsForPrepare class and stored
                                                                                                                                                    // as tips.
                                                                                                                                                    TipsForPrepare tipsForPrepare = (TipsForPrepare) ViewBindings.findChildViewById(view, 2131363567);
                                                                                                                                                    if (tipsForPrepare != null) {
                                                                                                                                                        i = 2131363578;
                                                                                                                                                        // textView18 becomes title.
                                                                                                                                                        TextView textView18 = (TextView) ViewBindings.findChildViewById(view, 2131363578);
                                                                                                                                                        if (textView18 != null) {
                                                                                                                                                            i = 2131363596;
                                                                                                                                                            // Cast to MaterialToolbar and stored as toolbar.
                                                                                                                                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131363596);
                                                                                                                                                            if (materialToolbar != null) {
                                                                                                                                                                i = 2131363614;
                                                                                                                                                                // The last lookup, which becomes totalTime. Passing
                                                                                                                                                                // this check means all 39 children were found.
                                                                                                                                                                TextView textView19 = (TextView) ViewBindings.findChildViewById(view, 2131363614);
                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                    // Passes the root, cast to RelativeLayout, and the
                                                                                                                                                                    // 39 children in constructor order. A
                                                                                                                                                                    // ClassCastException here means the root given to
                                                                                                                                                                    // bind is some other view type.
                                                                                                                                                                    return new ControlActivityMainBinding((RelativeLayout) view, textView, textView2, textView3, textView4, imageView, relativeLayout, cardView, textView5, cardView2, textView6, linearLayout, countTextView, textView7, textView8, textView9, textView10, gridLayout, gifImageView, fragmentContainerView, imageView2,imageView3,textView11, textView12,imageView4,imageView5,textView13, textView14,
                                                                                                                                                                            linearLayout2, imageView6, textView15, textView16, linearLayout3, progressBar, linearLayout4,textView17, tipsForPrepare,textView18, materialToolbar, textView19);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the ID held in i into
        // its resource name for the message, and throws Resources.NotFoundException if these
        // resources do not know the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
