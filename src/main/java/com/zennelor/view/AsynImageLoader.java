package com.zennelor.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.zennelor.utils.PicUtil;
import com.zennelor.utils.StringUtil;
import com.zennelor.utils.ToolUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads bitmaps on one worker thread started by the constructor. Results go into a soft-reference
 * cache and are handed back through a Handler.
 */
public class AsynImageLoader {
    private static final String TAG = "AsynImageLoader";
    private Map<String, SoftReference<Bitmap>> caches;
    private List<Task> taskQueue;
    private boolean isRunning = false;
    boolean isScale = true;
    ImageCallback imageCallback = null;

    /**
     * Every path the worker has tried goes in this list. A path found here is not fetched again
     * until its cached bitmap is cleared, so a later task for it delivers the cached bitmap, or null
     * when there is none.
     */
    List<String> already = Collections.synchronizedList(new ArrayList<String>());

    //构造函数，参数
    public AsynImageLoader(boolean isScale, ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
        this.isScale = isScale;
        caches = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
        taskQueue = Collections.synchronizedList(new ArrayList<Task>());
        // The worker loops while isRunning. Nothing in this class sets it back to false.
        isRunning = true;
        new Thread(runnable).start();
    }

    //返回Bitmap接口
    public interface ImageCallback {
        public void loadImage(String path, Bitmap bitmap);
    }

    //统一加载图片（有的话用以前的）
    public void showImageAsyn(Map<String, Bitmap> listViewBitmap,
                              final ImageView imageView, final String url, final int resId) {

        // The thumbnail path inserts a thumbnail folder before the last backslash, so a\b.jpg
        // becomes a\thumbnail\b.jpg. With no backslash, substring(0, -1) throws and pathScale
        // stays "".
        String pathScale = "";
        if (isScale) {
            try {
                int index = url.lastIndexOf("\\");
                String path = url.substring(0, index);
                String fileName = url.substring(index + 1);
                pathScale = path + "\\thumbnail\\" + fileName;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("无法加载缩略图");
            }
        }

        // The tag records the url this view currently wants. The callback compares against it
        // so a reused view does not show another row's image.
        imageView.setTag(url);//控制不要刷新
        // The caller's own map is checked before the loader's soft cache.
        if (listViewBitmap.containsKey(url)) {
            //map里面已经有了
            imageView.setImageBitmap(listViewBitmap.get(url));
        } else {
            Bitmap bitmap = loadImageAsyn(url, pathScale,
                    getImageCallback(listViewBitmap, imageView, url, resId));

            if (bitmap == null) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageBitmap(bitmap);
                listViewBitmap.put(url, bitmap);
            }
        }
    }

    //获取缩略图路径
    public String getPathScale(String url) {
        String pathScale = null;
        try {
            int index = url.lastIndexOf("\\");
            String path = url.substring(0, index);
            String fileName = url.substring(index + 1);
            pathScale = path + "\\thumbnail\\" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("无法加载缩略图");
        }

        return pathScale;
    }

    //异步加载图片
    public Bitmap loadImageAsyn(String path, String pathScale, ImageCallback callback) {
        if (caches.containsKey(path)) {
            SoftReference<Bitmap> rf = caches.get(path);
            Bitmap bitmap = rf.get();
            if (bitmap != null) {
                Log.i(TAG, "return image in cache" + path);
                return bitmap;
            } else {
                // If the soft reference was cleared, the entry is dropped and the path queued to be
                // fetched again.
                caches.remove(path);
                already.remove(path);
                already.remove(pathScale);
                return loadImageAsyn(path, pathScale, callback);
            }
        } else {
            Task task = new Task();
            task.path = path;
            task.pathScale = pathScale;
            task.callback = callback;
            Log.i(TAG, "new Task ," + path);
            // Tasks compare by path and callback, so a repeat request for a path still in the
            // queue is queued too, and its callback gets the cached bitmap.
            if (!taskQueue.contains(task)) {
                taskQueue.add(task);
                // notify
                synchronized (runnable) {
                    runnable.notify();
                }
            }
        }
        return null;
    }

    //这个主要是为了解决，快速下拉滚动，图片被回收了，而重新加载图片
    private ImageCallback getImageCallback(final Map<String, Bitmap> listViewBitmap, final ImageView imageView, final String url, final int resId) {
        return new ImageCallback() {
            @Override
            public void loadImage(String path, Bitmap bitmap) {

                if (imageCallback != null) {
                    imageCallback.loadImage(path, bitmap);
                }

                // A null bitmap gives resId instead; a view now tagged with another url is left
                // as it is.
                if (path.equals(imageView.getTag().toString()) &&
                        bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    listViewBitmap.put(url, bitmap);
                } else if (path.equals(imageView.getTag().toString())) {
                    imageView.setImageResource(resId);
                }
            }
        };
    }


    //任务类
    class Task {
        String path;
        String pathScale;
        Bitmap bitmap;
        ImageCallback callback;

        /**
         * Compares path and callback. o must be a Task with a non-null path, or this throws.
         */
        public boolean equals(Object o) {
            Task task = (Task) o;
            return task.path.equals(this.path) && task.callback == this.callback;
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                while (taskQueue.size() > 0) {
                    Task task = taskQueue.remove(0);

                    try {
                        // When scaling, the thumbnail is tried first. Any exception falls back to
                        // the full path, resized.
                        if (isScale && StringUtil.stringNotNull(task.pathScale)) {
                            if (!already.contains(task.pathScale)) {
                                already.add(task.pathScale);
                                task.bitmap = ToolUtil.resizeBitmap(ToolUtil.getIntentImage(task.pathScale));
                            }
                        } else {
                            if (!already.contains(task.path)) {
                                already.add(task.path);
                                task.bitmap = PicUtil.getbitmap(task.path);
                            }
                        }

                    } catch (Exception e) {
                        if (!already.contains(task.path)) {
                            try {
                                already.add(task.path);
                                task.bitmap = ToolUtil.resizeBitmap(ToolUtil.getIntentImage(task.path));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }


                    // A path tried before gets the bitmap cached then; a null bitmap is not cached.
                    SoftReference<Bitmap> done = caches.get(task.path);
                    if (task.bitmap == null && done != null) task.bitmap = done.get();
                    if (task.bitmap != null) caches.put(task.path, new SoftReference<Bitmap>(task.bitmap));
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = task;
                        // Delivered one second later on the thread that created the handler.
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }
                //wait
                synchronized (this) {
                    try {
                        // Checked under the lock the notify takes, so a task added since the loop
                        // above is not slept through.
                        if (taskQueue.isEmpty()) wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Task task = (Task) msg.obj;
            task.callback.loadImage(task.path, task.bitmap);
        }

    };


}
