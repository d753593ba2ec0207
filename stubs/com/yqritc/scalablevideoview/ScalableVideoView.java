/*
 * Stand-in for com.yqritc:android-scalablevideoview (not served): a TextureView that plays an
 * android.media.MediaPlayer on its surface and scales the picture by its ScalableType.
 */
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Forwards each call to mMediaPlayer, which this view neither creates nor registers for size
 * changes; it must be set before setDataSource, and onSurfaceTextureAvailable attaches it only if
 * it is already set. The transform is rebuilt on a video size change or setScalableType, and is
 * skipped while the view or the video has a zero side.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {
    protected MediaPlayer mMediaPlayer;
    protected ScalableType mScalableType = ScalableType.LEFT_TOP;

    public ScalableVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        scaleVideoSize(width, height);
    }

    private void scaleVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new ScaleManager(new Size(getWidth(), getHeight()), new Size(videoWidth, videoHeight))
                .getScaleMatrix(mScalableType);
        setTransform(matrix);
    }

    public void setScalableType(ScalableType scalableType) {
        mScalableType = scalableType;
        scaleVideoSize(getVideoWidth(), getVideoHeight());
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mMediaPlayer.setDataSource(context, uri, headers);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        mMediaPlayer.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        mMediaPlayer.setDataSource(fd, offset, length);
    }

    public void setRawData(int id) throws IOException {
        AssetFileDescriptor afd = getResources().openRawResourceFd(id);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.prepareAsync();
    }

    public int getVideoWidth() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        mMediaPlayer.seekTo(msec);
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
