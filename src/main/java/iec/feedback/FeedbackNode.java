/*
 * A tree of named elements with text data, written out as an XML string by the recursive trim().
 * Nodes added through addChildren are always childless, with their data as text. The Parent
 * reference and the attribute lists are not read by trim(), so attributes never appear in its
 * output.
 */
package iec.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackNode {

    FeedbackNode Parent;//父节点

    List<FeedbackNode> Children = new ArrayList<FeedbackNode>();
    /**
     * atts and values are parallel lists: entry i of each forms one attribute pair.
     */
    List<String> atts = new ArrayList<String>();
    List<String> values = new ArrayList<String>();

    //节点名
    String NAME = "";
    //节点数据
    String DATA = "";

    public FeedbackNode() {
    }

    public FeedbackNode(String name) {
        this.NAME = name;
    }

    public FeedbackNode(String name, int data) {
        this.NAME = name;
        // The int becomes its decimal text; for example, 1 becomes "1".
        this.DATA = "" + data;
    }

    public FeedbackNode(String name, String data) {
        this.NAME = name;
        this.DATA = data;
    }

    public void addAtt(String attName, String value) {
        atts.add(attName);
        values.add(value);
    }

    public void addChildren(String name, String data) {
        FeedbackNode child = new FeedbackNode(name, data);
        Children.add(child);
    }

    public void addChildren(String name, int data) {
        FeedbackNode child = new FeedbackNode(name, data);
        Children.add(child);
    }

    public void addChildren(String name) {
        FeedbackNode child = new FeedbackNode(name, "");
        Children.add(child);
    }

    /**
     * Writes the node's own DATA before its children. For example, a Project-Request node with
     * child IMEI "x" gives "<Project-Request><IMEI>x</IMEI></Project-Request>".
     */
    public String trim() {
        String result = "";
        result += "<" + NAME + ">";
        result += DATA;

        for (int i = 0; i < Children.size(); i++)
            result += Children.get(i).trim();

        result += "</" + NAME + ">";
        return result;
    }

}
