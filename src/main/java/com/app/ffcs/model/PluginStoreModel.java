/*
 * Stores a short history of PluginBean records in a private file, PluginStoreModel.dat, using a
 * custom binary format. getPluginBeanBytes turns each bean into a byte block. vectorToBytes frames
 * the blocks as a one-byte count followed by length-prefixed blocks, and bytesToVector with
 * parsePluginBeanBytes reverses this. set writes the first bean as a new file and later beans
 * through add, which keeps at most 15 blocks by dropping the oldest. The shared isExist flag, set
 * by onCreate from the file's contents, picks between those paths, so onCreate must run after
 * getPluginStoreModel and before set.
 */
package com.app.ffcs.model;

import android.content.Context;
import android.text.TextUtils;

import com.app.ffcs.bean.PluginBean;
import com.app.ffcs.utils.AppUtils;
import com.app.ffcs.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 插件保存
 */

public class PluginStoreModel {
    /**
     * Stored only on the first getPluginStoreModel call. Later calls with a different context do
     * not replace it.
     */
    private static Context mContext;
    // 文件名
    private String fileName;
    private static PluginStoreModel mPmodel;
    /**
     * Static and shared by the one instance. It is true once the file holds at least one bean, and
     * set reads it to choose between write and add.
     */
    private static boolean isExist = false;
    // writeUTF一段的最大字符数
    private static final int MAX_LEN = 60 * 1000;

    public String getFileName() {
        return fileName;
    }

    /**
     * fileName is assigned only here, so onCreate must run before read, write, set or add. An
     * IOException from creating the file is printed, and initExist is skipped.
     */
    public void onCreate() {
        this.fileName = "PluginStoreModel.dat";
        try {
            FileUtils.createNewFile(mContext.getFilesDir(), this.fileName);
            initExist();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PluginStoreModel() {
    }

    /**
     * The first call stores the context and returns the new instance from initPluginStore. Every
     * later call returns that same instance.
     */
    public static PluginStoreModel getPluginStoreModel(Context context) {
        if (mPmodel == null) {
            synchronized (PluginStoreModel.class) {
                if (mPmodel == null) {
                    mContext = context;
                    return initPluginStore(context);
                }
            }
        }
        return mPmodel;
    }

    private static PluginStoreModel initPluginStore(Context context) {
        if (mPmodel == null) {
            mPmodel = new PluginStoreModel();
        }
        return mPmodel;
    }

    private void initExist() {
        // read returns an empty vector when the file is missing, empty or unreadable, which leaves
        // isExist false.
        Vector<PluginBean> pluginBeans = this.read();
        if (pluginBeans.size() > 0) {
            this.isExist = true;
        } else {
            this.isExist = false;
        }
    }

    /**
     * Replaces the whole file with exactly these beans in list order. Any exception is printed and
     * swallowed.
     */
    public void write(ArrayList<PluginBean> beanArray) {
        try {
            Vector<byte[]> v = new Vector<>();
            for (PluginBean bean : beanArray) {
                byte[] datas = getPluginBeanBytes(bean);
                v.addElement(datas);
            }
            byte[] data = vectorToBytes(v);
            FileUtils.saveFileValue(mContext, this.fileName, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(PluginBean bean) {
        if (!this.isExist) {
            ArrayList<PluginBean> beanArray = new ArrayList<>();
            beanArray.add(bean);
            this.write(beanArray);
            // Turns false into true after the first write, so the next set goes through add.
            this.isExist = !isExist;
        } else {
            this.add(bean);
        }
    }

    public void add(PluginBean bean) {
        try {
            byte[] datas = getPluginBeanBytes(bean);
            Vector<byte[]> v = addPluginBeanBytes(datas);
            byte[] data = vectorToBytes(v);
            FileUtils.saveFileValue(this.mContext, this.fileName, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Vector<byte[]> addPluginBeanBytes(byte[] datas) {
        // Reads the current file and returns it with the new block appended. It does not write
        // anything itself.
        byte[] bys = FileUtils.getFileValue(this.mContext, this.fileName);
        Vector<byte[]> v = null;
        if (bys != null && bys.length > 0) {
            v = bytesToVector(bys);
            // Keeps the file at 15 blocks or fewer. With 15 stored, index 0 (the oldest) is
            // dropped before the new one is appended, so the count stays 15.
            if (v.size() == 15) {
                v.removeElementAt(0);
            }
        } else {
            v = new Vector<>();
        }
        v.addElement(datas);
        return v;
    }

    /**
     * 获取最新插件信息(当且为启用状态)
     * 适用当前版本
     *
     * @return
     */
    public PluginBean getLatestPlugin() {
        Vector<PluginBean> beans = this.read();
        PluginBean pluginBean = null;
        if (beans.size() > 0) {
            int size = beans.size();
            // Only the most recently stored bean is considered. It is returned only if it is
            // active and its versionName equals the app's version name. Otherwise, or when the
            // store is empty, the result is null.
            if (beans.get(size - 1).active && beans.get(size - 1).versionName.equals(AppUtils.getAppVersionName(mContext))) {
                pluginBean = beans.get(size - 1);
            }
        }
        return pluginBean;
    }

    /**
     * 读取插件信息
     *
     * @return
     */
    public Vector<PluginBean> read() {
        // Never returns null. If an exception occurs, the beans parsed up to that point are
        // returned.
        Vector<PluginBean> beans = new Vector<>();
        try {
            byte[] bys = FileUtils.getFileValue(this.mContext, this.getFileName());
            if (bys != null && bys.length > 0) {
                Vector<byte[]> v = bytesToVector(bys);
                int size = v.size();
                for (int i = 0; i < size; i++) {
                    byte[] temp = v.elementAt(i);
                    beans.add(parsePluginBeanBytes(temp));
                }
            }
        } catch (Exception e) {
        }
        return beans;
    }

    /**
     * byte数组转换成Vecotr
     *
     * @param bs byte数组
     * @return 转换完成的Vector集合
     */
    private Vector<byte[]> bytesToVector(byte[] bs) {
        Vector<byte[]> v = new Vector<>();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bs);
            DataInputStream dis = new DataInputStream(bais);
            // The count is a single byte written by writeByte in vectorToBytes. add keeps it at 15
            // or fewer.
            int size = dis.readByte();
            for (int i = 0; i < size; i++) {
                // Each block is a 4-byte length followed by that many bytes. On an exception, the
                // blocks read so far are returned.
                int j = dis.readInt();
                byte[] temp = new byte[j];
                dis.read(temp);
                v.addElement(temp);
            }
            dis.close();
            bais.close();
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Vector转换成byte数组
     *
     * @param v byte[]的集合
     * @return 转换完成的byte集合
     */
    private byte[] vectorToBytes(Vector<byte[]> v) {
        byte[] bs = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            int size = v.size();
            // Layout is a one-byte count, then an int length and the bytes for each block. For
            // example, blocks of 30 and 40 bytes give 1 + (4+30) + (4+40) = 79 bytes. Returns null
            // if an exception occurs.
            dos.writeByte(size);
            for (int i = 0; i < size; i++) {
                byte[] temp = v.elementAt(i);
                dos.writeInt(temp.length);
                dos.write(temp);
            }
            bs = baos.toByteArray();
            dos.close();
            baos.close();
        } catch (Exception e) {
        }
        return bs;
    }

    //write UTF数据可能会大于65536个字节：分段写，最后一段短于MAX_LEN(可为空)
    private void writeUTF(DataOutputStream out, String content) {
        // A null or empty string is written as one empty part.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        int index = 0;
        try {
            // Writes parts of up to MAX_LEN chars while index <= length, so the last part is
            // always shorter than MAX_LEN. For a length of 100 there is one part. For a length of
            // 60000 there is a full part followed by an empty one. That short last part is what
            // stops readUTF.
            do {
                int end = Math.min(content.length(), index + MAX_LEN);
                String part = content.substring(index, end);
                out.writeUTF(part);
                index += MAX_LEN;
            } while (index <= content.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //读回writeUTF分段写的内容
    private String readUTF(DataInputStream in) throws IOException {
        StringBuilder content = new StringBuilder();
        String part;
        do {
            // Keeps reading while a part is exactly MAX_LEN chars long. The first shorter part,
            // which may be empty, ends the string, mirroring writeUTF.
            part = in.readUTF();
            content.append(part);
        } while (part.length() == MAX_LEN);
        return content.toString();
    }

    /**
     * 将一个bean信息转换成byte
     *
     * @param bean
     * @return
     */
    private byte[] getPluginBeanBytes(PluginBean bean) {
        byte[] temp = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            // The field order here (long, boolean, two chunked strings, two ints) must match
            // parsePluginBeanBytes exactly. Returns null if an exception occurs.
            dos.writeLong(bean.id);// 缓存更新版本
            dos.writeBoolean(bean.active);// 是否启用
            writeUTF(dos, bean.pluginName);// 插件名称
            writeUTF(dos, bean.versionName);// 版本号
            dos.writeInt(bean.versionCode);// 版本号
            dos.writeInt(bean.pluginVersion);// 插件版本
            temp = baos.toByteArray();
            dos.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    private PluginBean parsePluginBeanBytes(byte[] bs) {
        // If reading fails partway, the bean is still returned with only the fields read so far.
        PluginBean bean = new PluginBean();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bs);
            DataInputStream dis = new DataInputStream(bais);
            bean.id = dis.readLong();// 缓存更新版本
            bean.active = dis.readBoolean();// 是否启用
            bean.pluginName = readUTF(dis);// 插件名称
            bean.versionName = readUTF(dis);// 版本号
            bean.versionCode = dis.readInt();// 插件版本编码
            bean.pluginVersion = dis.readInt();// 插件版本
            dis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
