package app.popup;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callelin.udpcamera.R;

import java.util.Vector;

import app.settings.ui.Strings;
import app.util.AppUtils;

/**
 * Lists options in one of two styles, chosen by the first option: icon rows if it has an icon
 * resource, else a radio group with a matching overlay column.
 */
public final class ChooserPopup extends PopupBase {

    public ChooserPopup(String title, Vector<ChooserOption> options) {
        // Kept so that a clicked row's id, which is its index, can be mapped back to its option.
        this.options = options;
        // inflate our view
        inflater.inflate(R.layout.appbase_popup_chooser_input, this); // attach to this
        
        // find our components
        TextView titleView = (TextView)findViewById(R.id.appbase_tv_title);
        TextView messageView = (TextView)findViewById(R.id.appbase_tv_message);
        optionsLayout = (LinearLayout)findViewById(R.id.appbase_ll_options);
        LinearLayout optionsOverlayLayout = (LinearLayout)findViewById(R.id.appbase_ll_options_overlays);
        addButton = (ImageButton)findViewById(R.id.appbase_btn_add);
        refreshButton = (ImageButton)findViewById(R.id.appbase_btn_refresh);
        // Read once from the activity theme and used to mark selected icon rows.
        highlightColor = AppUtils.resolveThemeColor(Strings.getActivity(), android.R.attr.textColorHighlight);
        
        // populate values
        titleView.setText(title);
        messageView.setVisibility(View.GONE); // no message

        optionsLayout.removeAllViews();
        optionsOverlayLayout.removeAllViews();
        boolean iconChooser = false; // false = simple chooser, true = chooser with icons
        boolean checkboxChooser = false; // never set
        boolean radioChooser = false; // never set

        //determine which type of chooser is being constructed:

        if (!options.isEmpty()) {
            final ChooserOption option0 = options.firstElement();

            // Only the first option decides the style. Later options are rendered in that style
            // whatever their own icon is.
            if (option0.iconRes != 0) {
                iconChooser = true;
            }

            //a) a chooser with icons on the left
            if (iconChooser) {
                int n = options.size();
                for (int op = 0; op < n; op++) {
                    ChooserOption chooserOption = options.elementAt(op);
                    // Creates items with icons:
                    inflater.inflate(R.layout.appbase_popup_ci_opt_ic, optionsLayout);
                    // getChildAt(op) relies on optionsLayout holding only the rows added by this
                    // loop, which removeAllViews above ensures.
                    View optionRoot = optionsLayout.getChildAt(op);
                    // get Button component
                    Button opBtn = (Button) (optionRoot.findViewById(R.id.appbase_btn_option));
                    // The button id is replaced by the option index, which onButtonClick uses to
                    // look up the option.
                    opBtn.setId(op);
                    // get TextView component
                    TextView opLabel = (TextView) (optionRoot.findViewById(R.id.appbase_tv_text));
                    // set text to opBtn
                    String text = chooserOption.label;
                    // label wins over textRes. If there is no label and textRes is 0, the layout's
                    // default text stays.
                    if (text != null) {
                        opLabel.setText(text);
                    } else {
                        int textRes = chooserOption.textRes;
                        if (textRes != 0) {
                            opLabel.setText(textRes);
                        }
                    }
                    // text after \n is shown as subtext (smaller font size)
                    TextView tvText = (TextView) (optionRoot.findViewById(R.id.appbase_tv_text));
                    String cloneStr = tvText.getText().toString();
                    // Only the first newline splits the text, so "A\nB\nC" gives main text "A" and
                    // subtext "B\nC".
                    int sp = cloneStr.indexOf('\n');
                    if (sp != -1) {
                        String s1 = cloneStr.substring(0, sp); // main text
                        String s2 = cloneStr.substring(sp + 1); // subtext
                        tvText.setText(s1);
                        TextView tv2 = new TextView(optionRoot.getContext());
                        tv2.setText(s2);
                        // setTextSize(float) takes sp, so this is 15sp.
                        tv2.setTextSize(15);
                        ViewGroup vg = (ViewGroup) tvText.getParent();
                        vg.addView(tv2);
                        vg.postInvalidate();
                    }
                    // get ImageView component
                    ImageView opIcon = (ImageView) (optionRoot.findViewById(R.id.appbase_iv_icon));

                    // get default text and icon color:
                    int defColor = opLabel.getTextColors().getDefaultColor();
                    // The option's textColor is overwritten with the label's default colour, so
                    // the icon is tinted to match the label.
                    chooserOption.textColor = defColor; // remember it

                    // set icon from resources
                    int iconRes = chooserOption.iconRes;
                    if (iconRes != 0) {
                        opIcon.setImageResource(iconRes);

                        // tint icon (overlay)
                        int color = chooserOption.textColor;
                        // A colour of 0, fully transparent, leaves the icon untinted.
                        if (color != 0) {
                            ColorStateList csl = ColorStateList.valueOf(color);
                            // Image tint lists need API 21 or later.
                            opIcon.setImageTintList(csl);
                            opIcon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    // assign click listener to all option buttons
                    opBtn.setOnClickListener(clickListener);

                    // mark currently selected choice BG
                    if (chooserOption.selected) {
                        int color = highlightColor;
                        opBtn.setBackgroundColor(color);
                    }

                    // if option is "disabled", add the disabled overlay image
                    if (chooserOption.disabled) {
                        // The row root must be a FrameLayout so the overlay is drawn on top of the
                        // row.
                        ImageView iv = new ImageView(optionRoot.getContext());
                        iv.setImageResource(R.drawable.chooser_op_disabled_overlay);
                        ((FrameLayout) optionRoot).addView(iv);
                        // The overlay takes no taps, so the button itself is disabled.
                        opBtn.setEnabled(false);
                    }

                }
            }

            //b) a simple list of text options with radio buttons
            if ((!checkboxChooser) && (!iconChooser) && (!radioChooser)) {

                // use radio buttons and attach options text
                RadioGroup radioGroup = new RadioGroup(optionsLayout.getContext()); // for automatic single selection
                
                // The RadioGroup allows one checked button at a time. Each radio gets its own
                // OptionClickListener rather than the shared clickListener.
                int n = options.size();
                for (int op = 0; op < n; op++) {
                    ChooserOption chooserOption = options.elementAt(op);

                    // create RadioButton
                    RadioButton rbt = new RadioButton(optionsLayout.getContext());
                    
                    // set text
                    String str = chooserOption.label;
                    // Radio rows show only the label. textRes and iconRes are not used here.
                    rbt.setText(str);
                    
                    // check it if needed:
                    boolean enabled = chooserOption.selected;
                    if (enabled) {
                        rbt.setChecked(true);
                    }
                    
                    // attach click listener
                    rbt.setOnClickListener(new OptionClickListener(this,rbt,chooserOption));
                    
                    //add to radioGroup then add complete radioGroup to optionsLayout
                    radioGroup.addView(rbt);
                    
                    // if disabled, show translucent grey overlay
                    ImageView iv = new ImageView(optionsLayout.getContext());
                    boolean disabled = chooserOption.disabled;
                    if (disabled) {
                        iv.setImageResource(R.drawable.chooser_op_disabled_overlay);
                        rbt.setEnabled(false);
                    } 
                    // an overlay view is added for every option
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 );
                    // Height 0 with weight 1 gives every overlay an equal share, keeping overlay i
                    // level with radio i.
                    params.weight = 1f;
                    optionsOverlayLayout.addView(iv, params);
                }
                
                // attach complete radioGroup to options layout
                optionsLayout.addView(radioGroup);

            }
            
        } // not empty options
        
        // set click listener to add and refresh buttons
        addButton.setOnClickListener(clickListener);
        addButton.setVisibility(View.GONE); //hidden by default
        refreshButton.setOnClickListener(clickListener);
        refreshButton.setVisibility(View.GONE); //hidden by default
        
        // set click listener to whole popup window
        setOnClickListener(clickListener);
        
    }



    public final LinearLayout optionsLayout;
    public final ImageButton addButton;
    public final ImageButton refreshButton;
    public final Vector options;
    public final int highlightColor;

    @Override
    public final void onButtonClick(View view) {
        // Icon-row buttons are recognised by their grandparent being optionsLayout. The add button
        // and the outside area dismiss the popup; refresh and all other clicks do nothing.
        ViewParent vp = view.getParent();
        ViewParent vp2 = vp.getParent();
        int optionId = view.getId();

        if (vp2 == optionsLayout) {
            Strings.dismissPopup(this);
            ChooserOption op = (ChooserOption)options.elementAt(optionId);
            Runnable dlg = op.onSelect;
            dlg.run();
            return;
        } else if (optionId == R.id.appbase_btn_add) {
            Strings.dismissPopup(this);
            return;
        }//endif

        if (optionId != R.id.appbase_btn_refresh) {
            if (optionId == R.id.appbase_ll_outside_popup) {
                Strings.dismissPopup(this);
                return;
            }//endif
            return;
        }//endif
    }//onButtonClick

    @Override
    public final void onDismiss() { ; }
}
