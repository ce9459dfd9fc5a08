/*
 * Tests the recordings screen, RecordingList. Tapping a row should play that file through
 * MainActivity.mp and close the screen. Swiping a row and tapping its delete button should remove
 * the file, unless that row is the one playing. setUp writes three 2048-byte mp3 files to the
 * dolingoRecording folder and registers each with ShadowMediaPlayer. It then starts MainActivity
 * and RecordingList and idles the main looper, so the list is filled before any test reads it.
 */
package com.zentavio.iqvpnlight;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.zentavio.iqvpnlight.Pojo.SongPojo;
import com.zentavio.iqvpnlight.View.MainActivity;
import com.zentavio.iqvpnlight.View.RecordingList;
import com.zentavio.iqvpnlight.listAdapter.SongAdapter;
import com.zentavio.iqvpnlight.util.SwipeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {
    private RecordingList recordings;
    private RecyclerView list;

    @Before
    public void setUp() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "dolingoRecording");
        dir.mkdirs();
        for (String name : new String[]{"first.mp3", "second.mp3", "third.mp3"}) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
            // Gives each file a 1000 ms duration and no preparation delay; the source is built
            // from the same Uri form that the playing test compares against.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath())),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        recordings = Robolectric.buildActivity(RecordingList.class).setup().get();
        // Runs the work the screen queued while starting, so the rows exist before the
        // RecyclerView is read.
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) recordings.findViewById(R.id.rv_songRecoding);
    }

    private SongPojo song(int position) {
        return ((SongAdapter) list.getAdapter()).getItem(position);
    }

    private void swipeAndTapDelete(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The swipe comes from calling onSwiped on the screen's private swipeHelper, not from a
        // drag gesture.
        SwipeHelper swipeHelper = ReflectionHelpers.getField(recordings, "swipeHelper");
        swipeHelper.onSwiped(holder, ItemTouchHelper.LEFT);
        View row = holder.itemView;
        // Aims at the centre of a BUTTON_WIDTH-wide strip at the row's right edge: x is the right
        // edge minus half that width, and y is half the row height below its top.
        float x = row.getRight() - SwipeHelper.BUTTON_WIDTH / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and place count as a tap; the idle afterwards lets the
        // delete and its toast run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapPlaysTheFileAndCloses() {
        assertEquals(3, list.getAdapter().getItemCount());
        String path = song(1).getSongPath();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(MainActivity.mp.isPlaying());
        // The player's source must be the tapped row's path, not just any of the three files.
        assertEquals(DataSource.toDataSource(recordings, Uri.parse(path)), shadowOf(MainActivity.mp).getDataSource());
        assertTrue(recordings.isFinishing());
    }

    @Test
    public void deleteRemovesTheFileUnlessItIsPlayingThenBackCloses() {
        SongPojo second = song(1);
        swipeAndTapDelete(1);
        assertFalse(new File(second.getSongPath()).exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(second.getTitle() + " Deleted", ShadowToast.getTextOfLatestToast());

        // no song was picked here, so the playing position is the first
        SongPojo first = song(0);
        // Deleting the playing row must keep its file and show only a refusal toast.
        swipeAndTapDelete(0);
        assertTrue(new File(first.getSongPath()).exists());
        assertEquals(recordings.getString(R.string.song_is_playing), ShadowToast.getTextOfLatestToast());

        recordings.findViewById(R.id.bt_headingbackbutton).performClick();
        assertTrue(recordings.isFinishing());
    }

    @Test
    public void deletingTheLastRecordingEmptiesTheList() {
        // Rows 0 and 2 lose their files on disk without the list being told; zero children after
        // deleting row 1 means the list is rebuilt from the folder, not just shortened by one row.
        new File(song(0).getSongPath()).delete();
        new File(song(2).getSongPath()).delete();
        swipeAndTapDelete(1);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aRecordingThatCannotBePreparedIsNotStarted() {
        SongPojo first = song(0);
        ShadowMediaPlayer.addException(DataSource.toDataSource(recordings, Uri.parse(first.getSongPath())), new IOException("unreadable"));
        // ASSERT makes the shadow fail the test on any call that is invalid in the player's state,
        // such as start after the IOException raised when this source is set.
        shadowOf(MainActivity.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(MainActivity.mp.isPlaying());
        assertFalse(recordings.isFinishing());
    }
}
