package com.solnedex.workbench.ui.littlec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.solnedex.workbench.ui.littlec.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos in a grid; picking one returns its path ("path") and duration ("dur") to
 * the activity's caller.
 */
public class VideoGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final List<VideoEntity> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadVideos();
        List<String> titles = new ArrayList<>();
        for (VideoEntity video : videos) {
            titles.add(video.title);
        }
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(this);
        return grid;
    }

    private void loadVideos() {
        videos.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            VideoEntity video = new VideoEntity();
            video.ID = cursor.getInt(0);
            video.title = cursor.getString(1);
            video.filePath = cursor.getString(2);
            video.duration = cursor.getInt(3);
            video.size = cursor.getInt(4);
            videos.add(video);
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity video = videos.get(position);
        Intent data = new Intent();
        data.putExtra("path", video.filePath);
        data.putExtra("dur", video.duration);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
