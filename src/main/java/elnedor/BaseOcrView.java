/*
 * Base frame view that inflates the subclass's layout into itself on construction and keeps the
 * inflated root in layoutView.
 */
package elnedor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseOcrView extends FrameLayout {
    public View layoutView;

    public abstract int getLayoutID();

    public BaseOcrView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // getLayoutID runs here, before any subclass fields are set.
        this.layoutView = LayoutInflater.from(context).inflate(getLayoutID(), this);
    }

}
