/*
 * Draws a four-step progress header in which each step is a name label, a background label and a
 * check image, all inflated from a layout into this LinearLayout. initView caches the twelve
 * views. setStep then renames the third step from a contract type code and, for steps 1 to 4,
 * highlights that one step while resetting the other three to the unselected look. Each call
 * repaints all four steps, so the look depends only on the last valid step passed in. The
 * exception is the third name, which keeps its earlier text when the type is unknown.
 */
package com.pririno.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;

public class EntryTitle extends LinearLayout {

    private TextView stepOneName;
    private TextView stepTwoName;
    private TextView stepThreeName;
    private TextView stepFourName;
    /**
     * Although typed as TextView, these are bound to the iv_img ids and are used only for their
     * background drawables.
     */
    private TextView stepOneBackground;
    private TextView stepTwoBackground;
    private TextView stepThreeBackground;
    private TextView stepFourBackground;
    /**
     * Check marks; setStep makes exactly one of them visible for steps 1 to 4.
     */
    private ImageView stepOneSelect;
    private ImageView stepTwoSelect;
    private ImageView stepThreeSelect;
    private ImageView stepFourSelect;


    public EntryTitle(Context context) {
        super(context);
        initView(context);
    }

    public EntryTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntryTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Usable only on API 21 and later, because the four-argument LinearLayout constructor exists
     * only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EntryTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated views children of this header, so the lookups below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_entry_title, this, true);

        // Lookups are grouped by step. The background id for step one is iv_img without a digit,
        // while steps two to four use iv2_img to iv4_img.
        stepOneName = findViewById(R.id.step1_name);
        stepOneBackground = findViewById(R.id.iv_img);
        stepOneSelect = findViewById(R.id.select_step1);
        stepTwoName = findViewById(R.id.step2_name);
        stepTwoBackground = findViewById(R.id.iv2_img);
        stepTwoSelect = findViewById(R.id.select_step2);
        stepThreeName = findViewById(R.id.step3_name);
        stepThreeBackground = findViewById(R.id.iv3_img);
        stepThreeSelect = findViewById(R.id.select_step3);
        stepFourName = findViewById(R.id.step4_name);
        stepFourBackground = findViewById(R.id.iv4_img);
        stepFourSelect = findViewById(R.id.select_step4);
    }

    public void  setStep(int step,int type){
        // The type picks the label for step three: 1 labour contract, 2 intern agreement, 3 labour
        // service contract, 4 labour dispatch. Any other type keeps whatever text the label
        // already had. This runs before the step switch, so the new label is on screen in the same
        // call.
        switch (type){
            case 1:
                stepThreeName.setText("劳动合同");
                break;
            case 2:
                stepThreeName.setText("实习生协议");
                break;
            case 3:
                stepThreeName.setText("劳务合同");
                break;
            case 4:
                stepThreeName.setText("劳务派遣");
                break;
            default:
                break;
        }
        // Each case writes all four steps rather than only the new one, so the result does not
        // depend on which step was shown before. For example, step 3 after step 1 turns step one
        // back to unsel_color, select_type and a hidden check. Steps outside 1 to 4 change
        // nothing.
        switch (step) {
            case 1:
                // Selected look: white name text, the select_type_white background and a visible
                // check. The other three steps get unsel_color, select_type and GONE, and cases 2
                // to 4 repeat the same pattern for their own step.
                stepOneName.setTextColor(getResources().getColor(R.color.white));
                stepOneBackground.setBackgroundResource(R.drawable.select_type_white);
                stepOneSelect.setVisibility(VISIBLE);
                stepTwoName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepTwoBackground.setBackgroundResource(R.drawable.select_type);
                stepTwoSelect.setVisibility(GONE);
                stepThreeName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepThreeBackground.setBackgroundResource(R.drawable.select_type);
                stepThreeSelect.setVisibility(GONE);
                stepFourName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepFourBackground.setBackgroundResource(R.drawable.select_type);
                stepFourSelect.setVisibility(GONE);
                break;
            case 2:
                stepOneName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepOneBackground.setBackgroundResource(R.drawable.select_type);
                stepOneSelect.setVisibility(GONE);
                stepTwoName.setTextColor(getResources().getColor(R.color.white));
                stepTwoBackground.setBackgroundResource(R.drawable.select_type_white);
                stepTwoSelect.setVisibility(VISIBLE);
                stepThreeName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepThreeBackground.setBackgroundResource(R.drawable.select_type);
                stepThreeSelect.setVisibility(GONE);
                stepFourName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepFourBackground.setBackgroundResource(R.drawable.select_type);
                stepFourSelect.setVisibility(GONE);
                break;
            case 3:
                stepOneName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepOneBackground.setBackgroundResource(R.drawable.select_type);
                stepOneSelect.setVisibility(GONE);
                stepTwoName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepTwoBackground.setBackgroundResource(R.drawable.select_type);
                stepTwoSelect.setVisibility(GONE);
                stepThreeName.setTextColor(getResources().getColor(R.color.white));
                stepThreeBackground.setBackgroundResource(R.drawable.select_type_white);
                stepThreeSelect.setVisibility(VISIBLE);
                stepFourName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepFourBackground.setBackgroundResource(R.drawable.select_type);
                stepFourSelect.setVisibility(GONE);
                break;
            case 4:
                stepOneName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepOneBackground.setBackgroundResource(R.drawable.select_type);
                stepOneSelect.setVisibility(GONE);
                stepTwoName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepTwoBackground.setBackgroundResource(R.drawable.select_type);
                stepTwoSelect.setVisibility(GONE);
                stepThreeName.setTextColor(getResources().getColor(R.color.unsel_color));
                stepThreeBackground.setBackgroundResource(R.drawable.select_type);
                stepThreeSelect.setVisibility(GONE);
                stepFourName.setTextColor(getResources().getColor(R.color.white));
                stepFourBackground.setBackgroundResource(R.drawable.select_type_white);
                stepFourSelect.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }


}
