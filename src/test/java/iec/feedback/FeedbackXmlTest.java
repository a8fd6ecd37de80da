/*
 * Covers both halves of the feedback XML. FeedbackNode writes a nested element with its own text
 * ahead of its children, and FeedbackXMLHandler reads element text back into slots chosen by
 * element name.
 */
package iec.feedback;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class FeedbackXmlTest {

    @Test
    public void nodesWriteNestedXmlWithDataBeforeChildren() {
        FeedbackNode node = new FeedbackNode("Project-Request", "x");
        node.addChildren("Puzzle_1", 1);
        node.addChildren("UserName", "Ann");
        node.addChildren("Empty");
        assertEquals("<Project-Request>x<Puzzle_1>1</Puzzle_1><UserName>Ann</UserName><Empty></Empty></Project-Request>", node.trim());
    }

    @Test
    public void theHandlerCollectsTextByElementNameAndCollapsesSpaces() throws Exception {
        FeedbackXMLHandler handler = new FeedbackXMLHandler();
        // Row 0 names the elements to collect and row 1 holds their defaults. Email has no element
        // in the input, so its default survives. The lowercase username still picks up UserName,
        // so names match regardless of case.
        handler.xmldata = new String[][] { { "username", "FeedBack", "Email" }, { "", "", "none:" } };
        handler.singleHandle();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(
                "<Project-Request><UserName>Ann</UserName><FeedBack>so   nice\tapp</FeedBack>text<Other>x</Other></Project-Request>")), handler);
        assertEquals("Ann", handler.XMLDatas[1][0]);
        // Runs of spaces collapse to one while the tab is dropped, giving so niceapp.
        assertEquals("so niceapp", handler.XMLDatas[1][1]);
        assertEquals("none:", handler.XMLDatas[1][2]);
    }
}
