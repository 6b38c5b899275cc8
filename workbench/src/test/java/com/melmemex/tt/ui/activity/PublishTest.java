package com.melmemex.tt.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.adapter.DynamicPtrAdapter;
import com.melmemex.tt.entity.MomentBean;
import com.solnedex.workbench.ui.BackupActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.melmemex.tt.WorkCircleTesting.await;
import static com.melmemex.tt.WorkCircleTesting.server;
import static com.melmemex.tt.WorkCircleTesting.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void signInAsWang() throws Exception {
        signIn("13800000003");
    }

    @Test
    public void publishedTextWithPictureShowsAtTheTopOfTheTimeline() throws Exception {
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        final DynamicPtrAdapter timeline = (DynamicPtrAdapter) ((RecyclerView) dynamic.findViewById(R.id.a_dynamic_recycler)).getAdapter();
        await(() -> timeline.getItems().size() > 0);

        dynamic.findViewById(R.id.i_manage).performClick();
        ShadowActivity.IntentForResult toPublish = shadowOf(dynamic).getNextStartedActivityForResult();
        final Publish_ publish = Robolectric.buildActivity(Publish_.class, toPublish.intent).setup().get();
        File photo = takePicture(publish);
        final TextView send = publish.findViewById(R.id.i_manage);

        ((EditText) publish.findViewById(R.id.i_dynamic_publish_content)).setText("今天的现场照片");
        send.performClick();
        await(publish::isFinishing);
        assertEquals(Dynamic.PUBLISHED, shadowOf(publish).getResultCode());

        shadowOf(dynamic).receiveResult(toPublish.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        await(() -> "今天的现场照片".equals(timeline.getItems().get(0).getContent()));
        MomentBean published = timeline.getItems().get(0);
        assertEquals("王强", published.getUserinfo().getName());
        assertEquals(1, published.getImageUrls().size());
        Request picture = new Request.Builder().url(published.getImageUrls().get(0).getReal_link()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(picture).execute()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), response.body().bytes());
        }
    }

    @Test
    public void stayingAfterTheTitleBackPromptKeepsThePicture() throws Exception {
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        dynamic.findViewById(R.id.i_manage).performClick();
        Publish_ publish = Robolectric.buildActivity(Publish_.class,
                shadowOf(dynamic).getNextStartedActivityForResult().intent).setup().get();
        takePicture(publish);

        publish.findViewById(R.id.i_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(publish.isFinishing());
        RecyclerView album = publish.findViewById(R.id.i_dynamic_publish_album_recycler);
        assertEquals(2, album.getAdapter().getItemCount());
    }

    /** The phone's media store: one picture in each of twelve folders. */
    public static class Gallery extends BackupActivityTest.PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 12; i++) {
                cursor.newRow().add(MediaStore.Images.Media.DATA, "/sdcard/DCIM/album" + i + "/p.jpg")
                        .add(MediaStore.Images.Media.DISPLAY_NAME, "p.jpg").add(MediaStore.Images.Media.DATE_ADDED, 12 - i);
            }
            return cursor;
        }
    }

    @Test
    public void foldersPickedInThePickerStayPickedWhenTheFolderListScrolls() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Dynamic_ dynamic = Robolectric.buildActivity(Dynamic_.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_.class)).setup().get();
        dynamic.findViewById(R.id.i_manage).performClick();
        Publish_ publish = Robolectric.buildActivity(Publish_.class,
                shadowOf(dynamic).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView album = publish.findViewById(R.id.i_dynamic_publish_album_recycler);
        album.measure(0, 0);
        album.layout(0, 0, 480, 800);
        album.getChildAt(0).performClick();
        ImageSelect_ picker = Robolectric.buildActivity(ImageSelect_.class,
                shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView folders = picker.findViewById(R.id.i_img_folder_recycler);
        await(() -> folders.getAdapter().getItemCount() == 12);

        TextView folderName = picker.findViewById(R.id.i_img_select_folder_name);
        folderName.performClick();
        folders.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 480, 200);
        folders.getChildAt(0).performClick();
        // the later folders come into view on new rows
        folders.scrollBy(0, 2000);
        folders.getChildAt(folders.getChildCount() - 1).performClick();
        assertEquals("已选择 2 个文件夹", folderName.getText().toString());
    }

    /** The add cell opens the picker; the camera's picture comes back through it. */
    private static File takePicture(Publish_ publish) throws Exception {
        RecyclerView album = publish.findViewById(R.id.i_dynamic_publish_album_recycler);
        album.measure(0, 0);
        album.layout(0, 0, 480, 800);
        album.getChildAt(0).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ImageSelect_.class.getName(), toPicker.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageSelect.photoPath = photo.getAbsolutePath();
        shadowOf(publish).receiveResult(toPicker.intent, Publish.TAKE_PHOTO, null);
        TextView send = publish.findViewById(R.id.i_manage);
        await(send::isEnabled);
        return photo;
    }
}
