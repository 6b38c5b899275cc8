/*
 * Dialog that offers up to two phone contacts to call. Each row shows a name when one is given and
 * otherwise the number, and tapping a row calls that number through PhoneUtil and then closes the
 * dialog. The five-argument constructor supplies the context and values that initViews and onClick
 * read, while onCreate inflates the layout and wires up the rows.
 */
package com.solnedex.workbench.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.PhoneUtil;

public class CustomDialog extends Dialog implements View.OnClickListener
{

    TextView button1, button2;
    LinearLayout button1st, button2nd;
    TextView title, name1, name2;
    Context context;
    String num1, num2;
    String nm1, nm2;

    public CustomDialog(Context context)
    {
        super(context);
    }

    /**
     * Delegates to the one-argument constructor, then keeps the context for resource lookups and
     * for placing calls.
     */
    public CustomDialog(Context context, String nm1, String nm2,
            String num1, String num2)
    {
        this(context);
        this.context = context;
        this.nm1 = nm1;
        this.nm2 = nm2;
        this.num1 = num1;
        this.num2 = num2;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        // A transparent window background removes the default dialog frame around the layout.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = w.getAttributes();

        w.setAttributes(wl);
        setContentView(R.layout.meeting_assistant_call);
        initViews();
    }

    public void initViews()
    {
        button1st = (LinearLayout) findViewById(R.id.llphone1);
        button2nd = (LinearLayout) findViewById(R.id.llphone2);
        button1st.setOnClickListener(this);
        button2nd.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        name1 = (TextView) findViewById(R.id.pName1);
        name2 = (TextView) findViewById(R.id.pName2);

        // The second row starts hidden and is only made visible when nm2 is non-empty.
        button2nd.setVisibility(View.GONE);

        if (nm1 != null && !"".equals(nm1))
        {
            name1.setText(nm1);
        }
        else
        {
            name1.setText(num1);
        }

        if (nm2 != null && !"".equals(nm2))
        {
            button2nd.setVisibility(View.VISIBLE);
            if (name2 != null && !"".equals(name2))
            {
                name2.setText(nm2);
            }
            else
            {
                name2.setText(num2);
            }
        }
        else
        {
            button2nd.setVisibility(View.GONE);
        }

        // The title divider id is looked up by name at runtime; the null check covers the case
        // where this dialog has no such view.
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(divierId);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.llphone1:
            // Any exception from placing the call is printed, and the dialog still closes.
            try
            {
                PhoneUtil.callPhone(context, num1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        case R.id.llphone2:
            try
            {
                PhoneUtil.callPhone(context, num2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
        // Runs for both rows, after the call attempt.
        dismiss();
    }
}
