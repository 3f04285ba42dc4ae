/*
 * Turns a list of ChatMessage objects into chat rows. getItemViewType picks a layout from the
 * sender (SELF on the right, OTHER on the left) and the content type, onCreateViewHolder inflates
 * that layout, and onBindViewHolder fills in the date and the text or image and attaches a tap
 * action. A tap on an image, audio, PDF or video attachment hands it to DownloadFileTask, while
 * DICOM files open in DicomViewer. Any entry that matches no sender and content pair, including a
 * null one, is shown as a loading row. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordario.common.sip.ChatMessage;
import com.nordario.common.sip.ChatUserType;
import com.nordario.common.sip.JiyoApplication;

import java.util.List;

/**
 * Uses two holder classes: ViewHolder for message rows and LoadMoreHolder for loading rows.
 */
public class MyChatItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the caller rather than copied; getItemCount treats a null list as empty.
     */
    private final List<ChatMessage> mValues;


    /**
     * Message types run from 2 to 13: an even value for the left-hand layout of a content kind and
     * the next odd value for its right-hand layout. The value 1 marks a loading row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_IMAGE_LEFT = 2;
    private final int VIEW_TYPE_IMAGE_RIGHT = 3;
    private final int VIEW_TYPE_VIDEO_LEFT = 4;
    private final int VIEW_TYPE_VIDEO_RIGHT = 5;
    private final int VIEW_TYPE_AUDIO_LEFT = 6;
    private final int VIEW_TYPE_AUDIO_RIGHT = 7;
    private final int VIEW_TYPE_TEXT_LEFT = 8;
    private final int VIEW_TYPE_TEXT_RIGHT = 9;
    private final int VIEW_TYPE_DICOM_LEFT = 10;
    private final int VIEW_TYPE_DICOM_RIGHT = 11;
    private final int VIEW_TYPE_PDF_LEFT = 12;
    private final int VIEW_TYPE_PDF_RIGHT = 13;
/**
 * Kept so attachment taps can build a DownloadFileTask.
 */
Context context;
    public MyChatItemRecyclerViewAdapter(RecyclerView recyclerView,Context context,List<ChatMessage> items) {
        // The caller's list is stored as given, so later changes to it show up here once the
        // adapter is notified.
        mValues = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        Log.d("listsize-",""+ mValues.size());

        // Each message type maps to one layout, and every message layout is wrapped in the same
        // ViewHolder; only VIEW_TYPE_LOADING gets a LoadMoreHolder.
        if (viewType == VIEW_TYPE_TEXT_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_text_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_TEXT_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_text_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_IMAGE_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_image_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_IMAGE_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_image_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_VIDEO_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_video_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_VIDEO_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_video_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_AUDIO_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_audio_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_AUDIO_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_audio_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType ==VIEW_TYPE_DICOM_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_dicom_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType ==VIEW_TYPE_DICOM_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_dicom_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType ==VIEW_TYPE_PDF_RIGHT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_pdf_right, parent, false);
            return new ViewHolder(view);
        }else if (viewType ==VIEW_TYPE_PDF_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_pdf_left, parent, false);
            return new ViewHolder(view);
        }else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadMoreHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only message rows are bound here; loading rows show an item_loading spinner and need no
        // message data.
        if(holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;

            // Rows from SELF and OTHER get their date first. The content type, compared ignoring
            // case, then decides what else is filled in and which tap action is set.
            if (mValues.get(position).getUserType() == ChatUserType.SELF ||mValues.get(position).getUserType() == ChatUserType.OTHER) {
                vh.tvDate.setText(mValues.get(position).getDateTime());
                if (mValues.get(position).getContentType().equalsIgnoreCase("text")) {
                    vh.tvMessage.setText(mValues.get(position).getMessageText());
                } else if (mValues.get(position).getContentType().equalsIgnoreCase("image")) {
                    // Glide loads the file URL, after it passes through checkImageServerName, as a
                    // bitmap into the image view, using the application context rather than the
                    // row's.
                    Glide.with(JiyoApplication.getContext())
                            .load(JiyoApplication.checkImageServerName(mValues.get(position).getFileUrl()))
                            .asBitmap()
                            .into( vh.ivImage);

                    // position is captured when the row is bound and read again on tap. The name
                    // "chat_" plus the current epoch milliseconds differs for taps made in
                    // different milliseconds.
                    vh.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String filepath=  mValues.get(position).getFileUrl();
                            String ext=  mValues.get(position).getExtension();
                            DownloadFileTask downloadFileTask= new DownloadFileTask(context,filepath, ext,
                                    "chat_" + System.currentTimeMillis());
                            downloadFileTask.execute();
                        }
                    });

                }else if (mValues.get(position).getContentType().equalsIgnoreCase("audio") || mValues.get(position).getContentType().equalsIgnoreCase("pdf")||mValues.get(position).getContentType().equalsIgnoreCase("video")) {

                    // Audio, PDF and video rows load no preview; tapping their image view starts
                    // the same download an image tap does.
                    vh.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String filepath=  mValues.get(position).getFileUrl();
                            String ext=  mValues.get(position).getExtension();
                            DownloadFileTask downloadFileTask= new DownloadFileTask(context,filepath, ext,
                                    "chat_" + System.currentTimeMillis());
                            downloadFileTask.execute();
                        }
                    });
                }

                else if (mValues.get(position).getContentType().equalsIgnoreCase("dicom")) {

                    // DICOM files open in DicomViewer, which receives the URL inside a "dicomUrl="
                    // string in the postData extra. The URL is not encoded here, so characters
                    // such as '&' pass through unchanged.
                    vh.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String FileUrl = mValues.get(position).getFileUrl();

                            Intent intent = new Intent(JiyoApplication.getContext(), DicomViewer.class);
                            intent.putExtra("postData", "dicomUrl=" +FileUrl);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            JiyoApplication.getContext().startActivity(intent);

                        }
                    });
                }

                if (mValues.get(position).getUserType() == ChatUserType.SectionHeader) {
                } else {
                    ChatMessage chatMsgObj = mValues.get(position);
                }

            } else if (holder instanceof LoadMoreHolder) {
                LoadMoreHolder loadHolder = (LoadMoreHolder) holder;
                loadHolder.progressBar.setIndeterminate(true);

            }


        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return mValues == null ? 0 : mValues.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type is chosen first by sender and then by content type, compared ignoring case. For
        // example, SELF with "PDF" gives VIEW_TYPE_PDF_RIGHT (13) and the chat_item_pdf_right
        // layout, and OTHER with "text" gives VIEW_TYPE_TEXT_LEFT (8).
        if(mValues.get(position)!=null) {
            if(mValues.get(position).getUserType() == ChatUserType.SELF ) {
                if (mValues.get(position).getContentType().equalsIgnoreCase("text")) {
                    return VIEW_TYPE_TEXT_RIGHT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("image")) {
                    return VIEW_TYPE_IMAGE_RIGHT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("audio")) {
                    return VIEW_TYPE_AUDIO_RIGHT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("pdf")) {
                    return VIEW_TYPE_PDF_RIGHT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("video")) {
                    return VIEW_TYPE_VIDEO_RIGHT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("dicom")) {
                    return VIEW_TYPE_DICOM_RIGHT;
                }
            }
            else if(mValues.get(position).getUserType() == ChatUserType.OTHER ) {
                if (mValues.get(position).getContentType().equalsIgnoreCase("text")) {
                    return VIEW_TYPE_TEXT_LEFT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("image")) {
                    return VIEW_TYPE_IMAGE_LEFT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("audio")) {
                    return VIEW_TYPE_AUDIO_LEFT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("pdf")) {
                    return VIEW_TYPE_PDF_LEFT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("video")) {
                    return VIEW_TYPE_VIDEO_LEFT;
                }else if (mValues.get(position).getContentType().equalsIgnoreCase("dicom")) {
                    return VIEW_TYPE_DICOM_LEFT;
                }
            }
        }
        // Null entries, other user types such as section headers, and unknown content types all
        // fall through to the loading row.
        return VIEW_TYPE_LOADING;
    }

    /**
     * Holds the views looked up by id in every message layout; findViewById returns null for an id
     * that a given layout does not define.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvMessage;
        public final TextView tvDate;
        public final ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.screen_chat_item_textView);
            tvDate = view.findViewById(R.id.screen_chat_item_textView_date);
            ivImage = view.findViewById(R.id.filetransfer_imageView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }


    /**
     * Row for VIEW_TYPE_LOADING, holding only the progress spinner from item_loading.
     */
    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            // Looked up once when the row is created, so binding does not repeat the search.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }



}
