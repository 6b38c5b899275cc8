/*
 * A demo screen of six buttons, each opening a differently configured dialog. onClick picks a
 * SimpleDialog.Builder subclass by the clicked view's id, sets its text, choices or custom layout,
 * then wraps it in a DialogFragment and shows it. The builder's overridden callbacks show a toast
 * for the chosen action and then call the superclass method, so the builder's own handling still
 * runs. Each click builds a fresh builder, so no dialog state carries over between clicks.
 */
package com.solnedex.workbench.temp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.BaseActivity;
import com.solnedex.workbench.common.view.dialog.CheckBox;
import com.solnedex.workbench.common.view.dialog.Dialog;
import com.solnedex.workbench.common.view.dialog.DialogFragment;
import com.solnedex.workbench.common.view.dialog.SimpleDialog;

import java.lang.ref.WeakReference;

public class DialogDemoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Starts the screen with a plain Intent. Android requires FLAG_ACTIVITY_NEW_TASK when starting
     * from a context that is not an Activity, and none is added here, so callers should pass an
     * Activity.
     */
    public static void showAcitvity(Context context) {
        Intent intent = new Intent(context, DialogDemoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_demo);
        // The content view has to be set before initView, since initView looks up the buttons in
        // that layout and findViewById would find nothing otherwise.
        initView();
    }

    protected void initView() {
        setTitle("对话框");
        // The navigation control closes the screen by calling finish.
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All six buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.btn0).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Dialog.Builder builder = null;
        int id = v.getId();
        if (id == R.id.btn0) {
            // Message-only confirm dialog. Constructors taking R.style.AppThemeDialog_Light apply
            // that theme, while the no-argument ones used for btn1 and btn5 take the builder's
            // default. The text and action labels are set on the cast builder right after
            // construction, before it is handed to the fragment.
            builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "确定", Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).message("确定要删除吗确定要删除吗确定要删除吗确定要删除吗确定要删除吗确定要删除吗确定要删除吗?").line(false, true)
                    .positiveAction("确定")
                    .negativeAction("取消");
        } else if (id == R.id.btn1) {
            // Title-only variant of the same confirm dialog, built with the default theme.
            builder = new SimpleDialog.Builder() {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "确定", Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).title("确定要删除吗?").line(false, true)
                    .positiveAction("确定")
                    .negativeAction("取消");
        } else if (id == R.id.btn2) {
            // Sets both a title and a message, with line(true, true) instead of the (false, true)
            // used by the first two.
            builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "同意", Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).message("一些说明在这里，比较好的说明标题的干什么的。其实就是无聊说说的。看看有没有意思啊？").title("是否启用Google服务?").line(true, true)
                    .positiveAction("同意")
                    .negativeAction("取消");
        } else if (id == R.id.btn3) {
            builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    // getSelectedValue is read when the positive button is pressed, so the toast
                    // reports the choice at that moment, not the initial one.
                    Toast.makeText(DialogDemoActivity.this, "你选择 " + getSelectedValue() + " 的选项", Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).items(new String[]{"中国", "美国", "德国", "英国", "日本", "韩国", "巴西", "印度"}, 0).title("国籍")
                    .positiveAction("确定")
                    .negativeAction("取消");
        } else if (id == R.id.btn4) {
            builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    CharSequence[] values = getSelectedValues();
                    // A null result is the nothing-chosen case; a non-null empty array would skip
                    // the loop and show only the prefix.
                    if (values == null) {
                        Toast.makeText(DialogDemoActivity.this, "您没有选择任何东西", Toast.LENGTH_SHORT).show();
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("已经选择了： ");
                        // Each value is followed by a comma and a space except the last, which
                        // gets a period: values Pizza and Coffee give "已经选择了： Pizza, Coffee."
                        for (int i = 0; i < values.length; i++)
                            sb.append(values[i]).append(i != values.length - 1 ? ", " : ".");
                        Toast.makeText(DialogDemoActivity.this, sb.toString(), Toast.LENGTH_SHORT).show();
                    }
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            ((SimpleDialog.Builder) builder).multiChoiceItems(new String[]{"Soup", "Pizza", "Hotdogs", "Hamburguer", "Coffee", "Juice", "Milk", "Water"}, 2, 5).title("外卖")
                    .positiveAction("确定")
                    .negativeAction("取消");
        } else if (id == R.id.btn5) {
            builder = new SimpleDialog.Builder() {
                // Called with the built dialog: it widens the dialog to the parent's width with
                // height fitted to content. It also finds the show-password checkbox in the custom
                // content view and toasts its new state on each change.
                @Override
                protected void onBuildDone(com.solnedex.workbench.common.view.dialog.Dialog dialog) {
                    dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    CheckBox cb_showpwd = (CheckBox) dialog.findViewById(R.id.custom_cb_showpwd);
                    cb_showpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Toast.makeText(DialogDemoActivity.this, "isChecked:" + isChecked, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onPositiveActionClicked(DialogFragment fragment) {
                    // The password field is found through the fragment's dialog, because the
                    // custom view lives there rather than in the activity layout.
                    EditText et_pass = (EditText) fragment.getDialog().findViewById(R.id.custom_et_password);
                    Toast.makeText(DialogDemoActivity.this, "密码是：" + et_pass.getText().toString(), Toast.LENGTH_SHORT).show();
                    super.onPositiveActionClicked(fragment);
                }

                @Override
                public void onNegativeActionClicked(DialogFragment fragment) {
                    Toast.makeText(DialogDemoActivity.this, "取消", Toast.LENGTH_SHORT).show();
                    super.onNegativeActionClicked(fragment);
                }
            };
            // title, the action labels and contentView are called on the Dialog.Builder reference
            // directly, with no cast.
            builder.title(getString(R.string.app_name) + "登入")
                    .positiveAction("登入")
                    .negativeAction("取消")
                    .contentView(R.layout.temp_dialog_custom);
        }

        // The raw DialogFragment type needs the rawtypes suppression; the fragment is then shown
        // through the support fragment manager with an empty tag.
        @SuppressWarnings("rawtypes")
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Declared static and holding the activity only through a weak reference, so messages still
     * queued after the activity finishes do not keep it from being garbage collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DialogDemoActivity> mActivity;

        public MyHandler(DialogDemoActivity activity) {
            mActivity = new WeakReference<DialogDemoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get returns null once the activity has been collected, so anything added here must
            // check for that before use.
            DialogDemoActivity activity = mActivity.get();
        }
    };
}
