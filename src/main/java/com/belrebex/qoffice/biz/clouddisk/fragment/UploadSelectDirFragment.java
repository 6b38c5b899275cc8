/*
 * Shows a list of files for the user to pick during an upload and reports the pick to the hosting
 * activity. newInstance stores a path and a type as arguments; onCreate turns them into a start
 * path, onCreateView lists that path at once, and for type 3 loadFiles adds files asynchronously
 * into the same list the adapter holds. Clicks on items read the position from the view tag, look
 * the file up through the adapter, remember it and pass it to the activity's onDirSelected. The
 * host must be a DiskUploadSelectActivity, since onCreate casts to it.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.adapter.UploadSelectDirRecycleAdapter;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.uban.R;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UploadSelectDirFragment extends MBaseFragment  implements View.OnClickListener {

    private Context context;
    private UploadSelectDirRecycleAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout noFileView;
    private File selectedFile;
    private int type;

    private LinearLayoutManager layoutManager;
    private DividerItemDecoration itemDecoration;
    private Paint paint;
    private ArrayList<File> files;
    private OnDirSelectListener listener;
    private String currentPath;

    public static UploadSelectDirFragment newInstance(String currentPath, int type) {
        Bundle bundle = new Bundle();
        // A String is Serializable, so getString in onCreate reads the stored value back.
        bundle.putSerializable("currentPath", currentPath);
        bundle.putInt("type", type);
        UploadSelectDirFragment fragment = new UploadSelectDirFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Throws ClassCastException when the host is another activity; the assignment compiles
        // only because that activity implements OnDirSelectListener.
        listener = (DiskUploadSelectActivity) getActivity();
        if (getArguments() != null) {
            // A given path wins and type is then never read, so it stays 0 and loadFiles does
            // nothing; type 1 starts at external storage, type 3 has no path, any other type
            // starts at "/system".
            if (getArguments().getString("currentPath") != null) {
                currentPath = getArguments().getString("currentPath");
            } else {
                type = getArguments().getInt("type");
                if (type == 1) {
                    currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else if (type == 3) {
                    currentPath = null;
                } else {
                    currentPath = "/system";
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disk_select_dir, container, false);
        // Type 3 has no path, so nothing is listed here and the list is filled later by loadFiles.
        if (!TextUtils.isEmpty(currentPath)) {
            files = FileSizeFormatter.listFiles(currentPath);
        }
        // Covers both a skipped listing and a null result, so the adapter always gets a list it
        // can add to.
        if (files == null) {
            files = new ArrayList<>();
        }
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.c_gray2));

        noFileView = (LinearLayout) view.findViewById(R.id.no_file);
        recyclerView = (RecyclerView) view.findViewById(com.belrebex.base.R.id.list);
        // The adapter gets this same list, so files added later appear once notifyDataSetChanged
        // runs.
        adapter = new UploadSelectDirRecycleAdapter(context, files, this);
        // Only onChanged is overridden, so just notifyDataSetChanged toggles the empty view;
        // notifyItemChanged from refreshItem leaves it as it is, and before the first refresh it
        // keeps its layout visibility.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                super.onChanged();
                if (CollectionUtils.isEmpty(files)) {
                    noFileView.setVisibility(View.VISIBLE);
                } else {
                    noFileView.setVisibility(View.GONE);

                }
            }
        });

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        itemDecoration = new DividerItemDecoration();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // Runs after the adapter is set so the refresh in the load callbacks reaches it.
        loadFiles();
        return view;
    }

    // Type 3 loads its file paths asynchronously and shows them newest first
    private void loadFiles() {
        if (type == 3) {
            // The subscription goes into the base fragment's composite so it is held with the
            // fragment's other subscriptions.
            mCompositeSubscription.add(FileSizeFormatter.getFilePaths()
                    .compose(RxSchedulers.<String[]>applySchedulers())
                    .subscribeWith(new DisposableObserver<String[]>() {

                        @Override
                        public void onNext(String[] o) {
                            addFiles(o);
                        }

                        public void addFiles(String[] imgs) {
                            // Each emitted array is appended; nothing removes duplicates, so a
                            // path emitted twice is listed twice.
                            for (String s : imgs) {
                                File file = new File(s);
                                // Missing paths and directories are dropped; only existing regular
                                // files are kept.
                                if (file != null && file.exists() && file.isFile()) {
                                    files.add(file);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows whatever was added before the error, without sorting.
                            refresh();
                        }

                        @Override
                        public void onComplete() {
                            if (files != null) {
                                // Sorts newest first: for f1 modified at 2000 ms and f2 at 1000
                                // ms, compareByModified returns -1, so f1 comes first; equal times
                                // return 0 and keep their order.
                                Collections.sort(files, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByModified((File) o1, (File) o2);
                                    }

                                    public int compareByModified(File f1, File f2) {
                                        // Comparing instead of subtracting avoids narrowing the
                                        // long difference to an int.
                                        return f1.lastModified() > f2.lastModified() ? -1 : (f1.lastModified() < f2.lastModified() ? 1 : 0);
                                    }
                                });
                            }
                            refresh();
                        }
                    }));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter exists only after onCreateView, so earlier calls do nothing.
     */
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void refreshItem(int pos) {
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag must hold the item position as an integer or as its text; any other tag
            // throws NumberFormatException.
            int position = Integer.valueOf("" + v.getTag());
            Object object = adapter.getFile(position);
            // instanceof is already false for null, so only File entries reach the listener.
            if (object != null && object instanceof File) {
                selectedFile = (File) object;
                listener.onDirSelected(this, (File) object,position);
            }
        }
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    /**
     * Adds 1 px of space below each item and draws a 1-wide line there in the fragment's gray
     * paint, so it relies on onCreateView having set paint first.
     */
    class DividerItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 1;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int childcount = parent.getChildCount();
            for (int i = 0; i < childcount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line sits at the child's bottom plus its bottom margin, inside the 1 px gap
                // reserved by getItemOffsets.
                final int top = child.getBottom() + lp.bottomMargin;
                c.drawLine(0, top, parent.getWidth(), top, paint);
            }
        }
    }

    /**
     * Implemented by the host activity; receives this fragment, the picked file and its list
     * position.
     */
    public interface OnDirSelectListener {
        void onDirSelected(UploadSelectDirFragment fragment, File file, int position);
    }

}
