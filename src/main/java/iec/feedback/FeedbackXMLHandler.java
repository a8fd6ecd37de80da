/*
 * SAX handler that gathers the text of selected elements. Row 0 of xmldata holds tag names and row
 * 1 holds their starting values. initXMLdatas, called through singleHandle, copies both rows into
 * XMLDatas, and that must happen before parsing because commonHandle reads XMLDatas. characters()
 * then appends each matching element's text to row 1, matching names case-insensitively. When
 * endElementName closes, the empty endHandle hook runs.
 */
package iec.feedback;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeedbackXMLHandler extends DefaultHandler {

	String curElement = "";

	/** 获得 信息的列表**/
	String[][] XMLDatas;

	/** 解析用的标签名和初始数据 **/
	String[][] xmldata;

	String topElementName = "";/**顶层的元素**/
	String endElementName = "";/**结束解析的那个元素**/
	public boolean end = false;

	/**
	 * 开始解析元素的时候被调用，它的第四个属性就是元素的属性的集合。
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Uses localName, so tag matching depends on the parser filling it in.
		curElement = localName;
	}

	/**
	 * 处理XML文档里面的内容
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (length == 0)
			return;

		commonHandle(ch, start, length);
	}

	/**
	 * 公共的解析方式
	 */
	public void commonHandle(char[] ch, int start, int length) {
		for (int i = 0; i < XMLDatas[0].length; i++) {

			if (curElement.equalsIgnoreCase(XMLDatas[0][i])) {
				// Drops tabs and the first space of each pair of spaces, leaving one space per
				// run. For example, "a", space, space, tab, "b" becomes "a b". The last character
				// is always kept, even a tab.
				char[] ch1 = new char[length];
				int num = 0;
				for (int j = 0; j < length; j++) {
					if (j < length - 1) {
						if ((ch[start + j] == ' ' && ch[start + j + 1] == ' ')
								|| ch[start + j] == '\t')
							continue;
					}
					ch1[num] = ch[start + j];
					num++;
				}
				// Text is appended because SAX may split one element's text over several
				// characters() calls.
				XMLDatas[1][i] += new String(ch1, 0, num);
				// Only the first matching tag name receives the text.
				return;
			}
		}
	}

	/**
	 * 初始化XMLDatas
	 */
	protected void initXMLdatas() {
		XMLDatas = new String[2][xmldata[0].length];

		for (int i = 0; i < xmldata[0].length; i++) {
			XMLDatas[0][i] = xmldata[0][i];
			XMLDatas[1][i] = xmldata[1][i];
		}

	}

	/**
	 * 结束的处理方式
	 */
	public void endHandle() {

	}

	/**
	 * 单级处理方式
	 * */
	public void singleHandle() {
		initXMLdatas();
	}

	/**
	 * 处理完后的操作
	 */
	@Override
	public void endElement(String uri, String localName, String name) {
		// Closing the top element does nothing; only endElementName triggers endHandle.
		if (topElementName.length() > 0
				&& localName.equalsIgnoreCase(topElementName)) {

		} else if (localName.equalsIgnoreCase(endElementName)) {
			endHandle();
		}
		// Clearing curElement stops whitespace between elements from being added to the last
		// matched tag.
		curElement = "";
	}
}
