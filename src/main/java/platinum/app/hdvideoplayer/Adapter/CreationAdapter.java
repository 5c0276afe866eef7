/*
 * Lists saved files by path, each with its name, its size in whole megabytes, a Glide thumbnail,
 * and share and delete buttons. A row tap opens paths ending in .mp4 in the app's player activity
 * and hands any other file to a viewer chosen by the MIME type of its extension. Share sends a
 * file URI together with a text line built from the app name and package. Delete asks for
 * confirmation, removes the file from disk, drops its path from the static list in VideoCreation
 * or ImageCreation (chosen by suffix), and refreshes the rows.
 */
package platinum.app.hdvideoplayer.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import platinum.app.hdvideoplayer.Activity.VideoPlayerActivity;
import platinum.app.hdvideoplayer.Fragment.ImageCreation;
import platinum.app.hdvideoplayer.Fragment.VideoCreation;
import platinum.app.hdvideoplayer.R;

public class CreationAdapter extends ArrayAdapter<String> {
    ArrayList<String> filePaths = new ArrayList<>();
    Context context;
    ViewHolder holder;

    public CreationAdapter(Context context, ArrayList<String> filePaths) {
        super(context, R.layout.adapter_videosfolder, filePaths);
        this.filePaths = filePaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", filePaths.size() + "");
        return filePaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates a different layout from the other adapters, one that carries the share and
            // delete icons.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.creation_adapter, parent, false);

            holder.title = convertView.findViewById(R.id.tv_folder);
            holder.size = convertView.findViewById(R.id.tv_folder2);
            holder.thumbnail = convertView.findViewById(R.id.iv_image);
            holder.shareButton = convertView.findViewById(R.id.share);
            holder.deleteButton = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The size is truncated to whole megabytes, so any file under 1 MB shows as 0 MB.
        long size = new File(filePaths.get(position)).length() / 1024 / 1024;

        holder.title.setText(filePaths.get(position).substring(filePaths.get(position).lastIndexOf("/") + 1));
        holder.size.setText("" + size + " MB");

        Glide.with(context)
                .asBitmap()
                .load(filePaths.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.thumbnail);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This suffix test is case-sensitive. Only a lowercase .mp4 goes to the player,
                // and every other path, including videos with other extensions, takes the viewer
                // route.
                if (filePaths.get(position).endsWith(".mp4")) {
                    Intent intentVideo = new Intent(context, VideoPlayerActivity.class);
                    intentVideo.putExtra("videoPath", filePaths.get(position));
                    context.startActivity(intentVideo);
                } else {
                    // Any exception while building or starting the view intent, such as no app
                    // being able to handle it, is caught and ignored, so the tap then does
                    // nothing.
                    try {
                        File imageFile = new File(filePaths.get(position));
                        Uri photoURI = Uri.fromFile(imageFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String extension = MimeTypeMap.getFileExtensionFromUrl(photoURI.toString());
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String type = mime.hasExtension(extension) ? mime.getMimeTypeFromExtension(extension) : "*/*";
                        intent.setDataAndType(photoURI, type);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is needed when context is not an activity. It is also set on the
                // chooser, because the chooser is the intent actually started.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This test checks for the suffix mp4 without the dot, and chooses a generic video
                // type for those paths and JPEG for everything else.
                share.setType(filePaths.get(position).endsWith("mp4") ? "video/*" : "image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePaths.get(position))));
                // The extra text is the app's name followed by a store link built from the package
                // name.
                share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                Intent chooser = Intent.createChooser(share, "Share With");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are You Sure Delete This Item?");
                // Cancelable, so tapping outside or pressing back dismisses the dialog without
                // deleting anything.
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                File fileToDelete = new File(filePaths.get(position));
                                // The file is only touched if it still exists. If it is already
                                // gone, the dialog closes and nothing else changes.
                                if (fileToDelete.exists()) {
                                    fileToDelete.delete();
                                    // The same suffix decides which static list on the creation
                                    // screens loses the path, which keeps that list in step with
                                    // the disk.
                                    if (filePaths.get(position).endsWith("mp4")) {
                                        VideoCreation.allVideoPath.remove(filePaths.get(position));
                                    } else {
                                        ImageCreation.allImagePath.remove(filePaths.get(position));
                                    }
                                    // Tells the list to rebind its rows, so the count and the
                                    // views are read again after the removal.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView size;
        ImageView thumbnail;
        ImageView shareButton, deleteButton;
    }

    @Override
    public int getViewTypeCount() {

        // Falls back to 1 for an empty list, because an adapter must report at least one view
        // type.
        if (filePaths.size() > 0) {
            return filePaths.size();
        }
        return 1;
    }
}
