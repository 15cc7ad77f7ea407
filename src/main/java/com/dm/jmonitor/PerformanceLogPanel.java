/*
 * Reads a binary performance log and shows a summary of it in a read-only, scrolling text area.
 * The constructor lays out the panel with jbInit, then getLogInfo parses the file in order: two
 * marker bytes, a 27-byte header, one counter index per counter, then fixed-size records with one
 * int per counter until a short read. getString and getInt decode the header and record fields,
 * and each counter's values are reduced to a max, min and average. isPerformanceLog performs the
 * same marker check on its own, without parsing anything further.
 */
package com.dm.jmonitor;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PerformanceLogPanel extends JPanel {
    private ResourceBundle res = MainFrame.res;

    private String logFile;

    BorderLayout borderLayout1 = new BorderLayout();

    JTextArea jTextArea1 = new JTextArea();

    JScrollPane jScrollPane1 = new JScrollPane();

    public PerformanceLogPanel(String fileName) {
        this.logFile = fileName;

        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        getLogInfo();
    }

    /**
     * Collects bytes from begin up to, but not including, the first zero byte, turning each byte
     * into one char. If no zero byte appears before the end of the array, an index exception is
     * raised.
     */
    public static String getString(int begin, byte[] b) {
        StringBuffer theString = new StringBuffer();
        char cur;
        for (int i = begin; b[i] != 0; i++) {
            cur = (char) b[i];
            theString.append(cur);
        }

        return new String(theString);
    }

    /**
     * Decodes a four-byte little-endian int that starts at begin. Masking with 0xFF stops a
     * negative byte from sign-extending into the higher bits. Example: the bytes 01 02 00 00 yield
     * 0x0201, which is 513.
     */
    public static int getInt(int begin, byte[] b) {
        long answer = 0;
        int i = begin + 3 + 1;
        // little-endian: read the bytes from the highest to the lowest
        for (int j = 0; j < 4; j++) {
            i--;
            long temp = 0;
            temp = (0x000000FF & b[i]);
            answer = answer << 8;
            answer = (answer | temp);
        }

        return (int) answer;
    }

    /**
     * 获取性能监视日志内容.
     */
    void getLogInfo() {
        // 采集次数
        int count = 0;
        // 日志文件基本信息
        String baseInfo = "";
        // 性能统计信息
        String statInfo = "";
        // 性能计数器名
        String[] couName = null;
        // 性能计数器结果
        Vector contents = new Vector();

        // The header that follows the marker holds a zero-terminated start time at offset 0, the
        // sampling interval at offset 19 and the counter count at offset 23.
        byte[] info = new byte[27];
        FileInputStream in = null;
        try {
            in = new FileInputStream(this.logFile);
            byte[] flag = new byte[2];
            in.read(flag);
            // A file without the two marker bytes gets an error message in the text area instead
            // of a summary.
            if ((flag[0] != 68) || (flag[1] != 77)) {
                jTextArea1.setText(res.getString("error.performanceLog.file"));
                in.close();
                return;
            }
            in.read(info);
            String startTime = getString(0, info);
            int timeInterval = getInt(19, info);
            int couNum = getInt(23, info);
            if (couNum <= 0) {
                throw new Exception(res.getString("error.counter.num"));
            }
            // Only the first 19 characters of the start time are shown. A shorter string throws
            // here, and the text area then stays unchanged.
            baseInfo = res.getString("String.startTime.text")
                    + startTime.substring(0, 19) + "\n"
                    + res.getString("String.counterNum.text") + couNum + "\n"
                    + res.getString("String.timeSlot.text") + timeInterval;
            // 得到计数器名字
            byte[] theCounters = new byte[couNum * 4];
            in.read(theCounters);
            couName = new String[couNum];
            int index;
            for (int i = 0; i < couNum; i++) {
                index = getInt(i * 4, theCounters);
                // Each four-byte entry is an index into Constant.counters, and column 4 of that
                // row supplies the displayed name.
                couName[i] = Constant.counters[index][4];
            }

            // contents holds one column per counter, in file order, so each record's values can be
            // appended by position.
            for (int i = 0; i < couNum; i++) {
                Vector info2 = new Vector();
                contents.add(info2);
            }

            while (true) {

                byte[] counterData = new byte[couNum * 4];
                // 如果日志已经读取到尽头
                // A last record cut short, as one still being written, counts as the end.
                if (in.read(counterData) < counterData.length) {
                    baseInfo = baseInfo + "\n"
                            + res.getString("String.collection.text") + count;
                    break;
                }
                for (int i = 0; i < couNum; i++) {
                    Vector content = (Vector) contents.elementAt(i);
                    content.add(new Integer(getInt(i * 4, counterData)));

                }
                count++;
            }

            for (int i = 0; i < couNum; i++) {
                Vector content = (Vector) contents.elementAt(i);
                int max = 0;
                int min = 0;
                int average;
                long sum = 0;
                // Seeding max and min with the first sample gives correct results whether the
                // values are negative or positive.
                max = min = ((Integer)content.get(0)).intValue();

                for (int j = 0; j < content.size(); j++) {
                    int temp = ((Integer) content.get(j)).intValue();
                    if (temp > max)
                        max = temp;
                    if (temp < min)
                        min = temp;
                    sum += temp;
                }
                // sum is a long so that adding many ints cannot overflow. The division truncates,
                // so the samples 1, 2, 3 and 4 give 10/4 = 2.
                average = (int) (sum / (content.size()));
                statInfo = statInfo + "\n"
                        + res.getString("String.counter.text") + couName[i]
                        + ":" + "\n" + "\t"
                        + res.getString("String.value.max") + max + "     "
                        + res.getString("String.value.min") + min + "    "
                        + res.getString("String.value.average") + average;

            }
            in.close();
            jTextArea1.setText(baseInfo + statInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure is only printed. The stream is closed if it was opened, and the text area
            // keeps its earlier contents.
            try { if (in != null) in.close(); } catch (Exception e) {}

        }

    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        // The text area is placed in the scroll pane's viewport so that long summaries can scroll.
        jScrollPane1.getViewport().add(jTextArea1, null);
        jTextArea1.setEditable(false);
    }

    /**
     * 判断输入的文件是否是性能日志
     * 
     * @param filename String 文件名
     * @return boolean 若是日志文件，返回true;否则返回false.
     */
    public static boolean isPerformanceLog(String filename) {
        try {
            FileInputStream in = new FileInputStream(filename);
            byte[] flag = new byte[2];
            in.read(flag);
            // Only the marker is checked here. A file shorter than two bytes leaves flag zeroed
            // and returns false, and a file that cannot be opened also returns false.
            if ((flag[0] != 68) || (flag[1] != 77)) {
                in.close();
                return false;
            } else {
                in.close();
                return true;
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
        }
    }
}
