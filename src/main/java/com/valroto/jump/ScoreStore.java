/*
 * Keeps a nine-entry high-score table, with scores and names in parallel arrays, in a RecordStore
 * named from Config. getInstance creates the single instance and either seeds an empty store with
 * record 1 (scores as ints) and record 2 (names as UTF strings) or loads both records. addScore
 * inserts into the in-memory table and rewrites both records. The store is opened only around each
 * read or write and closed afterwards.
 */
package com.valroto.jump;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Config;

/**
 * 分数存储器
 */
public final class ScoreStore {

    // 唯一性对象
    private static ScoreStore instance = null;

    // 分数列表
    private int[]     scores  = new int[9];
    /**
     * Names start empty so encodeNames can write every slot; writeUTF needs non-null strings.
     */
    private String[]  names   = new String[] {"", "", "", "", "", "", "", "", ""};

    // 游戏存储名称
    private String storeName = Config.getInstance().getStoreName();
    // RMS实例
    private RecordStore store = null;

    /**
     * 取得ScoreStore实例
     */
    public static ScoreStore getInstance() {
        if (instance == null) {
            instance = new ScoreStore();
            instance.openStore();
            try {
                // A new record store has no records, so the two addRecord calls below get IDs 1
                // and 2, the same IDs read here and rewritten by addScore.
                if ((instance.getStore().getNumRecords())==0) {
                    // store is still open, so this call returns without reopening it.
                    instance.openStore();
                    // 初始化分数数据
                    byte[] d = encodeInts(instance.scores);
                    instance.store.addRecord(d, 0, d.length);
                    // 初始化玩家名称
                    d = encodeNames(instance.names);
                    instance.store.addRecord(d, 0, d.length);
                } else {
                    // 读取存储记录
                    instance.scores = decodeInts(instance.getStore().getRecord(1));
                    instance.names  = instance.decodeNames(instance.getStore().getRecord(2));
                }
            } catch (Exception e) {
            } finally {
                // Any failure while seeding or loading is ignored, keeping the default or partly
                // loaded arrays; closing runs in every case.
                instance.closeStore();
            }
        }
        return instance;
    }

    /**
     * 分解记录分数
     */
    private static int[] decodeInts(byte[] d) {
        // Each int takes four bytes, so a 36-byte record gives nine scores.
        int[] val = new int[d.length / 4];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(d));
        try {
            for (int n = 0; n < val.length; n++) { val[n] = in.readInt(); }
        } catch (IOException err) {
            err.printStackTrace();
        }
        return val;
    }

    /**
     * 分解记录名称
     */
    private String[] decodeNames(byte[] d) {
        // Reads as many strings as the current names array holds, which is nine.
        String[] val = new String[names.length];
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(d));
        try {
            for (int n = 0; n < val.length; n++) { val[n] = in.readUTF(); }
        } catch (IOException err) {
            err.printStackTrace();
        }
        return val;
    }

    /**
     * 将分数值转换成二进制数据
     */
    private static byte[] encodeInts(int[] val) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream array = new DataOutputStream(out);
        for (int n = 0; n < val.length; n++) {
            try {
                array.writeInt(val[n]);
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * 将玩家名称转换成二进制数据
     */
    private static byte[] encodeNames(String[] val) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream array = new DataOutputStream(out);
        for (int n = 0; n < val.length; n++) {
            try {
                array.writeUTF(val[n]);
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * 构造方法
     */
    private ScoreStore() {
        // 存储名称
        this.storeName = Config.getInstance().getStoreName();
    }

    /**
     * 在RMS中打开存储记录
     */
    private void openStore() {
        // 有效性验证
        if (storeName == null || storeName.length() < 2) {
            // Thrown before any RMS call, so a short name fails at once with an unchecked
            // exception.
            throw new java.lang.IllegalArgumentException("Rms 库名未设置 或者 库名长度 <2"); 
        }

        // 打开RMS存储记录
        try  {
            // If the store is already open, the current handle is kept.
            if (store != null) return;
            // 初始化存储库
            store = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreNotOpenException ee) { ee.printStackTrace();
        } catch (RecordStoreException ee) { ee.printStackTrace(); }
    }

    /**
     * 关闭存储记录
     */
    private void closeStore() {
        if (store != null) {
            // 关闭存储
            try { store.closeRecordStore();
            } catch (RecordStoreNotOpenException ee) { ee.printStackTrace();
            } catch (RecordStoreException ee) { ee.printStackTrace();
            }
            // Clearing the field lets the next openStore open the store again.
            store = null;
        }
    }

    /**
     * 取得存储库
     */
    private RecordStore getStore() {
        if (store == null) { openStore(); }
        return store;
    }

    /**
     * 添加分数排名
     */
    public final void addScore(String name, int score) {
        // 尝试为新记录寻求合适的位置
        int i = scores.length-2;
        // This is the insertion step on a descending list: entries lower than the new score move
        // down one slot, and the entry in the last slot is overwritten. With {50, 40, 30, 0, ...},
        // adding 35 shifts 30 and the zeros down and stores 35 at index 2.
        while (i >= 0 && scores[i] < score) {
            scores [i + 1] = scores [i];
            names  [i + 1] = names  [i];
            i--;
        }

        // 加新记录到列表
        scores [i + 1] = score;
        // A score no higher than the one at index 7 lands in the last slot.
        names  [i + 1] = name;

        // 序列化并且存储此列表
        byte[] data = encodeInts(scores);
        try {
            openStore();
            // setRecord needs the records created by getInstance; if the write fails, the
            // in-memory table still holds the new entry.
            store.setRecord(1, data, 0, data.length);
            data = encodeNames(names);
            store.setRecord(2, data, 0, data.length);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // 关闭存储
        closeStore();
    }

    /**
     * 取得分数
     */
    public final int[] getScores() { return scores; }

    /**
     * 取得玩家名称
     */
    public final String[] getNames() { return names; }

}
