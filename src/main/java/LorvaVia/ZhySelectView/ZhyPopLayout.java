/*
 * Builds a compound row by inflating its layout into this LinearLayout and looking up its two text
 * views, its image view and its inner layout once in the constructor. The getters return those
 * same view instances so that callers can change their content directly.
 */
package LorvaVia.ZhySelectView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZhyPopLayout extends LinearLayout {
    private TextView popText;
    private TextView popChoose;
    private ImageView popImg;
    private LinearLayout popRl;

    public ZhyPopLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_zhy_pop,this);
        popText = findViewById(R.id.zhy_pop_text);
        popChoose = findViewById(R.id.zhy_choose_name);
        popImg = findViewById(R.id.zhy_pop_img);
        popRl = findViewById(R.id.zhy_pop_rl);
    }

    public TextView getPopChoose() {
        return popChoose;
    }

    public ImageView getPopImg() {
        return popImg;
    }

    public LinearLayout getPopRl() {
        return popRl;
    }

    public TextView getPopText() {
        return popText;
    }
}
