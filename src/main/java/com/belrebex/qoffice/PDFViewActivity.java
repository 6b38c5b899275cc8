/*
 * A screen that downloads a PDF from a URL passed in the intent and shows it in a PDFView. Up to
 * three action buttons each redirect to a target and then close the screen. start writes the url,
 * title and button_list extras that onCreate reads back. An empty url ends the screen with a toast
 * before anything loads. A failed download also toasts and finishes, and a progress dialog covers
 * the request from its start to its finish.
 */
package com.belrebex.qoffice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.uban.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PDFViewActivity extends AppBaseActivity {

    /**
     * The title id comes from a different R class than the other views, and the binding class
     * repeats that split.
     */
    @BindView(com.happly.link.R.id.title)TextView mTitle;
    @BindView(R.id.pdfView)PDFView mPdfView;
    @BindView(R.id.button1)Button mButton1;
    @BindView(R.id.button2)Button mButton2;
    @BindView(R.id.button3)Button mButton3;

    private String url;
    private String title;
    private List<String> buttonLabels;

    public static void start(Context context, String url, String title, List<String> buttonLabels) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The cast needs a list type that implements Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        intent.putExtra("button_list", (Serializable) buttonLabels);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        ButterKnife.bind(this);
        initBack();

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Both a missing and an empty url stop the screen here, before buttons are set up or
        // anything is downloaded.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(com.belrebex.base.R.string.pdf_url_empty));
            finish();
            return;
        }

        // With no title the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // Unchecked cast of the extra; it is null when the caller passed no list.
        buttonLabels = (List<String>) getIntent().getSerializableExtra("button_list");
        setupButtons(buttonLabels);

        loadPdf(url);
    }

    /**
     * Each entry reads "label,target": the text before the first comma becomes the button text,
     * and the second field is the redirect target. For example, "Sign,page/x" shows "Sign", and a
     * click redirects to "page/x" and finishes. An entry with no comma shows the whole string and
     * its click does nothing. Entries after the third are ignored, and a button with no entry
     * keeps its layout visibility.
     */
    private void setupButtons(List<String> buttonLabels) {
        if (!CollectionUtils.isEmpty(buttonLabels)) {
            int i = 0;
            for (String label : buttonLabels) {
                i++;
                // With "a,b,c" only "b" is used as the target, since the click handlers take index
                // 1 of the split.
                String[] split = label.split(",");
                if (i == 1) {
                    mButton1.setVisibility(View.VISIBLE);
                    mButton1.setText(label.split(",")[0]);
                    mButton1.setOnClickListener(view -> {
                        if (split.length > 1) {
                            CommonRedirectActivity.redirect(PDFViewActivity.this, label.split(",")[1]);
                            finish();
                        }
                    });
                } else if (i == 2) {
                    mButton2.setVisibility(View.VISIBLE);
                    mButton2.setText(label.split(",")[0]);
                    mButton2.setOnClickListener(view -> {
                        if (split.length > 1) {
                            CommonRedirectActivity.redirect(PDFViewActivity.this, label.split(",")[1]);
                            finish();
                        }
                    });
                } else if (i == 3) {
                    mButton3.setVisibility(View.VISIBLE);
                    mButton3.setText(label.split(",")[0]);
                    mButton3.setOnClickListener(view -> {
                        if (split.length > 1) {
                            CommonRedirectActivity.redirect(PDFViewActivity.this, label.split(",")[1]);
                            finish();
                        }
                    });
                }
            }
        }
    }

    private void loadPdf(String url) {
        RequestParams params = new RequestParams(url);
        // xUtils delivers a File for this callback type, so the PDF is downloaded to a file and
        // then handed to the PDFView in onSuccess.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                mPdfView.fromFile(result).load();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(getString(com.belrebex.base.R.string.pdf_url_error));
                finish();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // Hides the dialog opened in onStarted, whether the request succeeded or failed.
                hideProgressDialog();
            }
            @Override
            public void onWaiting() {
            }
            @Override
            public void onStarted() {
                showProgressDialog();
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }
}
