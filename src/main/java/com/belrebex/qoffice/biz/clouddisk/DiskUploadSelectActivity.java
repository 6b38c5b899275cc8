/*
 * Lets the user browse local storage in two pager tabs and pick files, returning their absolute
 * paths. Each tab keeps its own stack of UploadSelectDirFragment instances: entering a folder
 * pushes the current fragment and swaps a new one into that tab's slot, and back pops it into the
 * slot again. Tapped files are toggled in an insertion-ordered map keyed by absolute path, which
 * enforces the "count" limit and a size limit. The save button's label and enabled state follow
 * the selection, and clicking it returns the paths in the order they were picked.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.qoffice.biz.clouddisk.fragment.UploadSelectDirFragment;
import com.belrebex.qoffice.biz.contacts.adapter.FragmentViewPagerAdapter;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class DiskUploadSelectActivity extends MBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, UploadSelectDirFragment.OnDirSelectListener {

	public static final String INTENT_KEY_PATHS = "paths";

	private RadioButton allRadio, selectedRadio;

	private ViewPager viewPager;

	private String commonDirName;

	private String memoryCardDirName;

	private TextView titleView;

	private Stack<UploadSelectDirFragment> allDirStack;

	private Stack<UploadSelectDirFragment> selectedDirStack;

	private FragmentManager fragmentManager;

	private CustomizedButton saveButton;

	private FragmentViewPagerAdapter pagerAdapter;

	private LinearLayout radioLayout;

	private RadioGroup radioGroup;

    Map<String, File> selectedPaths;

	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private boolean showTabs = true;

	private int selectType;

	private int maxCount;

    /**
     * Photo-picker mode: type 1 switches the button text to "send", and the limit is 9 files.
     */
    public static void startPhotoPicker(Activity anchorAc, int requestCode) {
        Intent intent = new Intent(anchorAc, DiskUploadSelectActivity.class);
        intent.putExtra("count", 9);
        intent.putExtra("type", 1);
        anchorAc.startActivityForResult(intent, requestCode);
    }

	/**
	 * Without "count", maxCount is 0, which means no limit on the number of files and no size
	 * check.
	 */
	public static void startForResult(Activity anchorAc, int requestCode) {
		Intent intent = new Intent(anchorAc, DiskUploadSelectActivity.class);
		anchorAc.startActivityForResult(intent, requestCode);
	}

	public static void startWithCount(Activity anchorAc, int count,
			int requestCode) {
		Intent intent = new Intent(anchorAc, DiskUploadSelectActivity.class);
		intent.putExtra("count", count);
		anchorAc.startActivityForResult(intent, requestCode);
	}

	public static void startFromFragment(Activity anchorAc, Fragment fragment,
			int requestCode) {
		Intent intent = new Intent(anchorAc, DiskUploadSelectActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_select);

		// LinkedHashMap keeps insertion order, so the returned paths are listed in the order they
		// were picked.
		selectedPaths = new LinkedHashMap<String, File>();

		allDirStack = new Stack<UploadSelectDirFragment>();
		selectedDirStack = new Stack<UploadSelectDirFragment>();

		fragmentManager = getSupportFragmentManager();

		selectType = getIntent().getIntExtra("type", 0);

		maxCount = getIntent().getIntExtra("count", 0);

		titleView = (TextView) findViewById(com.happly.link.R.id.title);

		findViewById(R.id.back).setOnClickListener(this);

		initTabs(showTabs);

	}

	private void initTabs(boolean showTabs) {
		radioLayout = (LinearLayout) findViewById(R.id.layout_radioButton);

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		allRadio = (RadioButton) findViewById(R.id.rb_all);
		selectedRadio = (RadioButton) findViewById(R.id.rb_selected);
		radioGroup.setOnCheckedChangeListener(this);

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		saveButton = (CustomizedButton) findViewById(R.id.picture_selector_save);
		if (selectType == 1) {
			saveButton.setText(getString(com.belrebex.base.R.string.send));
		}
		saveButton.setOnClickListener(this);
		saveButton.setEnabled(false);

		// Index 0 is the first tab and index 1 the second; onPageSelected, onCheckedChanged and
		// onBackPressed all rely on this order. The second argument is the mode passed to each
		// fragment.
		fragments.add(UploadSelectDirFragment.newInstance(null, 3));
		if (showTabs)
			fragments.add(UploadSelectDirFragment.newInstance(null, 1));
		else
			radioLayout.setVisibility(View.GONE);

		pagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Shows the cached folder name for the tab, falling back to the tab's root name the first
	 * time.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			if (TextUtils.isEmpty(commonDirName)) {
				commonDirName = getString(com.belrebex.base.R.string.disk_common);
			}
			allRadio.setChecked(true);
			titleView.setText(commonDirName);
		} else {
			if (TextUtils.isEmpty(memoryCardDirName)) {
				memoryCardDirName = getString(com.belrebex.base.R.string.disk_memory_card);
			}
			selectedRadio.setChecked(true);
			titleView.setText(memoryCardDirName);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.rb_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_selected:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.picture_selector_save:
			// Copies the selected keys into an array in insertion order and returns them under
			// INTENT_KEY_PATHS.
			String paths[] = new String[selectedPaths.size()];
			ArrayList<String> keyList = new ArrayList<String>();
			for (Map.Entry<String, File> entry : selectedPaths.entrySet()) {
				keyList.add(entry.getKey());
			}
			keyList.toArray(paths);
			Intent intent = new Intent();
			intent.putExtra(INTENT_KEY_PATHS, paths);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

	public boolean isSelected(File photo) {
		return selectedPaths.get(photo.getAbsolutePath()) != null;
	}

    public void toggleSelection(File photo, int pos) {
        if (selectedPaths.get(photo.getAbsolutePath()) == null) {
            // Both the count limit and the size check apply only when a positive count was given.
            // For example, with maxCount 9 and 9 files picked, a tenth tap only shows a toast.
            if (maxCount > 0) {
                if (selectedPaths.size() >= maxCount) {
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.most_file_choice, maxCount));
                    return;
                } else {
                    // if selected images,judge whether the picture size exceeds
                    long fileSize = 0;
                    // If the size cannot be read it stays 0, so the file passes the size check.
                    try {
                        fileSize = FileUtils.getFileSize(photo);
                    } catch (Exception e) {
                    }
                    // 20 * 1024 * 1024 = 20,971,520 bytes; a file of 20 MiB or more is refused.
                    if (fileSize >= 20 * 1024 * 1024) {
                        ToastUtils.show(this, getString(com.belrebex.base.R.string.most_file_size));
                        return;
                    }
                }
            }
            selectedPaths.put(photo.getAbsolutePath(), photo);
        } else {
            selectedPaths.remove(photo.getAbsolutePath());
        }

        // Only the fragment in the visible tab's slot is refreshed, at the list position the tap
        // reported.
        int position = viewPager.getCurrentItem();
        UploadSelectDirFragment fragment = (UploadSelectDirFragment) fragments
                .get(position);
        fragment.refreshItem(pos);
        // In photo mode the button shows "selected/max" and is disabled at zero. Otherwise the
        // text depends on whether a limit exists, and the button is enabled only while something
        // is picked.
        if (selectType == 1) {
            if (selectedPaths.size() == 0) {
                saveButton.setText(getString(com.belrebex.base.R.string.send));
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
                saveButton.setText(getString(com.belrebex.base.R.string.multi_picture_selected_text, Integer.valueOf(selectedPaths.size()),
                        Integer.valueOf(maxCount)));
            }
        } else {
            if (selectedPaths.size() > 0) {
                if (maxCount > 0) {
                    saveButton.setText(getString(com.belrebex.base.R.string.selected,
                            Integer.valueOf(selectedPaths.size()), Integer.valueOf(maxCount)));
                } else {
                    saveButton.setText(getString(com.belrebex.base.R.string.disk_upload,
                            String.valueOf(selectedPaths.size())));
                }
                saveButton.setEnabled(true);
            } else {
                if (maxCount > 0) {
                    saveButton.setText(getString(com.belrebex.base.R.string.selected,
                                    Integer.valueOf(selectedPaths.size()), Integer.valueOf(maxCount)));
                } else {
                    saveButton.setText(getString(com.belrebex.base.R.string.disk_upload2));
                }
                saveButton.setEnabled(false);
            }
        }
    }


	@Override
	public void onBackPressed() {
		// Back first climbs out of the visible tab's folders and finishes only when that tab is at
		// its root.
		int currentTab = viewPager.getCurrentItem();
		switch (currentTab) {
		case 0:
			if (allDirStack.isEmpty() == false) {
				exitDirectory(allDirStack, currentTab);
			} else {
				finish();
			}
			break;

		case 1:
			if (selectedDirStack.isEmpty() == false) {
				exitDirectory(selectedDirStack, currentTab);
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * The fragment being left is pushed so exitDirectory can put the same instance back. The
	 * folder name is cached per tab, so switching tabs restores the right title.
	 */
	private void enterDirectory(Stack<UploadSelectDirFragment> dirStack,
			UploadSelectDirFragment currentFragment, File dir, int index) {
		UploadSelectDirFragment newFragment = UploadSelectDirFragment
				.newInstance(dir.getPath(), index);
		dirStack.push(currentFragment);

		if (dir != null) {
			titleView.setText(dir.getName());
			if (index == 0) {
				commonDirName = dir.getName();
			} else {
				memoryCardDirName = dir.getName();
			}
		}

		pagerAdapter.replaceFragment(newFragment, index);

	}

	private void exitDirectory(Stack<UploadSelectDirFragment> dirStack, int index) {
		// The popped fragment is the parent that was left. Its own folder name becomes the title,
		// or the tab's root name if the stack is now empty.
		UploadSelectDirFragment fragmentExited = dirStack.pop();

		File selectedFile = fragmentExited.getSelectedFile();

		if (dirStack.size() > 0) {
			titleView.setText(selectedFile.getName());
		} else {
			if (index == 0) {
				titleView.setText(com.belrebex.base.R.string.disk_common);
			} else {
				titleView.setText(com.belrebex.base.R.string.disk_memory_card);
			}
		}

		// The title just set is cached as that tab's name, so onPageSelected shows it on return.
		if (index == 0) {
			commonDirName = titleView.getText().toString();
		} else {
			memoryCardDirName = titleView.getText().toString();
		}

		pagerAdapter.replaceFragment(fragmentExited, index);

	}

	@Override
	public void onDirSelected(UploadSelectDirFragment currentFragment,
			File file, int index) {
		int currentTab = viewPager.getCurrentItem();
		// A folder is opened in the visible tab. A file is toggled, with index used as its list
		// position for the refresh.
		if (file.isDirectory()) {
			switch (currentTab) {
			case 0:
				enterDirectory(allDirStack, currentFragment, file, currentTab);
				break;
			case 1:
				enterDirectory(selectedDirStack, currentFragment, file,
						currentTab);
				break;
			}
		} else {
			toggleSelection(file, index);
		}
	}

}
