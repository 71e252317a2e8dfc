/*
 * Loads US states from the bundled asset us_city_list.xml and hands them to CommonRepo as a list
 * of AmericaStateItem. getAmericaStates calls cancel(false), then passes prepareAndStart a new
 * Executable whose execute runs getNationlitys. The parser treats each li element as a group named
 * by the text of its first label. Each input element under that li becomes one item, with the
 * input's text as the name and its value attribute as the value.
 */
package com.zalnolia.melrefen.data_repo.impl.local;

import com.selnotro.common.component.BaseApplication;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.AmericaStateItem;
import com.zalnolia.hnairlib.data_repo.common_impl.CommonRepo;
import com.zalnolia.hnairlib.data_repo.common_impl.Executable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 处理美国选择的地区
 */
public class AmericaStateRepo extends CommonRepo<List<AmericaStateItem>> {

    /**
     * Each call builds a fresh Executable, so repeated calls never share parsing state.
     */
    public void getAmericaStates() {
        cancel(false);
        prepareAndStart(getExecutable());
    }

    private Executable<List<AmericaStateItem>> getExecutable() {
        return new Executable<List<AmericaStateItem>>() {

            @Override
            public List<AmericaStateItem> execute() throws Throwable {
                return getNationlitys();
            }

        };
    }

    /**
     * IO, SAX and parser-configuration failures are printed and swallowed, so the caller gets
     * whatever items were gathered before the failure, possibly an empty list but never null;
     * other runtime exceptions propagate out of execute.
     */
    private List<AmericaStateItem> getNationlitys() {
        List<AmericaStateItem> items = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream is = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            is = BaseApplication.getInstance().getResources().getAssets().open("us_city_list.xml");
            // 使用Document
            Document doc = builder.parse(is);
            Element element = doc.getDocumentElement();

            // 美国城市
            NodeList nodeList = element.getElementsByTagName("li");
            // getElementsByTagName matches descendants at any depth in document order, so items
            // keep the file's order.
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element nodeItem = (Element) nodeList.item(i);
                // Only the first label counts; an li without a label, or a label without a text
                // child, throws NullPointerException, which is not caught here.
                Element label = (Element) nodeItem.getElementsByTagName("label").item(0);
                String groupStr = label.getFirstChild().getNodeValue();

                NodeList nodeInnerList = nodeItem.getElementsByTagName("input");
                for (int j = 0; j < nodeInnerList.getLength(); j++) {
                    Element innerItem = (Element) nodeInnerList.item(j);
                    String value = innerItem.getAttribute("value");
                    // The name comes from the input's first child, so an input element with no
                    // content throws here; an input carrying value X and text Y gives name Y,
                    // value X.
                    String name = innerItem.getFirstChild().getNodeValue();
                    AmericaStateItem stateItem = new AmericaStateItem(name, value, groupStr);
                    items.add(stateItem);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a swallowed parse error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

}
