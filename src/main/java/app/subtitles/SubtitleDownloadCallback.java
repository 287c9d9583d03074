/*
 * Handles the reply to a subtitle download. It takes the base64 text from the data member of the
 * first returned struct, decodes and gunzips it, and writes the result to a private app file named
 * after the selected subtitle and the current video. The presenter supplies the selection,
 * context, video name and movie path, and it receives the final file name and the subtitleSaved
 * flag. On a first download the selected item is marked downloaded, renamed, refreshed in the list
 * and recorded through SubtitleStorage. A toast reports success or an I/O error, and the progress
 * dialog is dismissed in both cases.
 */
package app.subtitles;

import android.app.DialogFragment;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import api.ApiCallback;
import app.model.SubtitleItem;
import storage.SubtitleStorage;
import app.subtitles2.SubtitlePresenter;
import util.EncodedData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import protocol.Member;
import protocol.MethodResponse;
import retrofit2.Call;
import retrofit2.Response;
import protocol.Value;

import videoconvert.convert.videoconvert.R;

public class SubtitleDownloadCallback extends ApiCallback {

    public final DownloadListener listener;

    public SubtitleDownloadCallback(SubtitlePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<MethodResponse> call, final Response<MethodResponse> response) {
        final List<Value> values = ApiCallback.extractValues(response);
        if (values != null && values.size() != 0) {
            final List<Member> valueElements = values.get(0).memberList.members;
            EncodedData encodedData = null;
            // Only the first member named data is used; the loop stops as soon as it is found.
            for (int i = 0; i < valueElements.size(); i++) {
                if (!valueElements.get(i).name.equals("data")) {
                    continue;
                }
                encodedData = new EncodedData(valueElements.get(i).value.stringValue);
                break;
            }
            SubtitlePresenter presenter = (SubtitlePresenter) listener;
            SubtitleItem subtitle = presenter.selectedSubtitle;
            // fileName keeps the item's name as it is stored on the item, while subtitleFileName
            // may be replaced below.
            String fileName = presenter.subtitleFileName = subtitle.fileName;
            // A subtitle that was not downloaded before has its name passed through
            // SubtitleStorage.getFileName before the video's suffix is added, e.g. "movie.srt" for
            // the video "clip" ends as "movie.srt[clip].srt".
            if (!subtitle.downloaded) {
                presenter.subtitleFileName = SubtitleStorage.getFileName(presenter.context, fileName);
            }
            // the saved file is named "<name>[<video>].srt"; the name of an item downloaded in
            // this dialog has the suffix already and is saved again under it.
            String suffix = "[" + presenter.fileName + "].srt";
            // The chosen name is written back to subtitleFileName, so the presenter ends up
            // holding the full suffixed name, and a first download later stores that name on the
            // item.
            String srtFileName = presenter.subtitleFileName = fileName.endsWith(suffix) ? fileName : presenter.subtitleFileName + suffix;
            try {
                Context context = presenter.context;
                // The payload is gzip data once it is base64 decoded; both steps run fully in
                // memory.
                byte[] compressed = Base64.decode(encodedData.data, Base64.DEFAULT);
                ByteArrayInputStream byteStream = new ByteArrayInputStream(compressed);
                // The 32-byte inflater buffer matches the 32-byte read buffer below, so the data
                // is decompressed in small chunks.
                GZIPInputStream gzipStream = new GZIPInputStream(byteStream, 32);
                // The initial capacity is the compressed size, and the stream grows as the
                // decompressed text exceeds it.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(compressed.length);
                byte[] buffer = new byte[32];
                int read;
                // read returns -1 at the end of the gzip data, and each round copies only the
                // bytes actually read.
                while ((read = gzipStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                gzipStream.close();
                byteStream.close();
                byte[] subtitleBytes = outputStream.toByteArray();
                // The suffixed name is passed through getFileName once more before the file is
                // opened; MODE_PRIVATE without append replaces any existing file of that name.
                FileOutputStream fileStream = context.openFileOutput(SubtitleStorage.getFileName(context, srtFileName), Context.MODE_PRIVATE);
                fileStream.write(subtitleBytes);
                fileStream.close();
                SubtitleItem selected = presenter.selectedSubtitle;
                // Downloading an item that is already marked downloaded only rewrites its file;
                // the item is not renamed, refreshed or saved again.
                if (!selected.downloaded) {
                    selected.downloaded = true;
                    selected.fileName = presenter.subtitleFileName;
                    presenter.dialogView.views.recyclerView.getAdapter().notifyDataSetChanged();
                    SubtitleStorage.saveSubtitle(presenter.selectedSubtitle, presenter.movieInfo.path);
                }
                // This flag is set only after the file is written, so an IOException leaves it
                // untouched.
                presenter.subtitleSaved = true;
                Toast.makeText(presenter.context, R.string.text_subtitle_downloaded_success, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(presenter.context, R.string.text_error_saving_subtitle, Toast.LENGTH_SHORT).show();
                if (e.getMessage() == null) {
                    Log.e(presenter.toString(), "Exception at saving subtitle, and null error");
                } else {
                    Log.e(presenter.toString(), e.getMessage());
                }
            } finally {
                // This block runs whether the save succeeded or threw, so the progress dialog is
                // closed on either outcome.
                DialogFragment progressDialog = presenter.dialogView.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } else {
            Log.e(toString(), "Not found values in response");
            ((SubtitlePresenter) listener).onError();
        }
    }

    @Override
    public void onFailure(final Call<MethodResponse> call, final Throwable t) {
        // onError is called even when there is no message to log.
        if (t != null && t.getMessage() != null) {
            Log.e(toString(), t.getMessage());
        }
        ((SubtitlePresenter) listener).onError();
    }

    public interface DownloadListener {
    }
}
