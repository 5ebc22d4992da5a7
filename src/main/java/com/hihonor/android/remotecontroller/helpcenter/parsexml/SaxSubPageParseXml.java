/*
 * A SAX content handler that turns the help subpage XML into a list of SaxSubPage objects, in
 * document order. startDocument creates the list, and each infosubpage start tag begins a new
 * object. Text under key and totalPage children fills that object, and the matching end tag adds
 * it to the list. tagName and elementText track the element whose text is being read, so split
 * text is joined and text outside any open element is ignored.
 */
package com.hihonor.android.remotecontroller.helpcenter.parsexml;

import android.text.TextUtils;

import com.hihonor.android.remotecontroller.helpcenter.entity.SaxSubPage;
import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析帮助中心子页面xml的类
 */
public class SaxSubPageParseXml extends DefaultHandler {
    /**
     * TAG
     */
    private static final String TAG = "HnRemoteController_SaxSubPageParseXml";

    /**
     * Name of the most recently opened element, cleared on any end tag; characters ignores text
     * while it is null.
     */
    public String tagName;

    /**
     * Collects text that SAX may split across several characters calls; reset at each start tag.
     */
    private final StringBuilder elementText = new StringBuilder();

    /**
     * The object being filled; replaced at each infosubpage start tag.
     */
    public SaxSubPage subPage;

    public List<SaxSubPage> saxSubPages;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new list for each document, so reusing the handler does not mix the results of two
        // parses.
        saxSubPages = new ArrayList<>(4);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if ("infosubpage".equals(name)) {
            subPage = new SaxSubPage();
            // Attributes are read by position, the first as id and the second as group; getValue
            // returns null for a missing index, so an element with fewer than two attributes is
            // added with neither value set.
            if (attributes != null && attributes.getValue(0) != null && attributes.getValue(1) != null) {
                try {
                    // If the id parses but the group does not, the id stays set and the group does
                    // not.
                    subPage.setId(Integer.parseInt(attributes.getValue(0)));
                    subPage.setGroup(Integer.parseInt(attributes.getValue(1)));
                } catch (NumberFormatException exception) {
                    LogUtils.e(TAG, "startElement error");
                }
            }
        }
        tagName = name;
        elementText.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if ("infosubpage".equals(name)) {
            // Added on the end tag, after its key and totalPage children have been read.
            saxSubPages.add(subPage);
        }
        tagName = null;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String result = new String(ch, start, length);
        if (tagName == null) {
            return;
        }
        elementText.append(result);
        // Set again on every chunk with the text joined so far, so after the last chunk the field
        // holds the whole value.
        if ("key".equals(tagName)) {
            subPage.setKey(elementText.toString());
        } else if ("totalPage".equals(tagName)) {
            subPage.setTotalPage(elementText.toString());
        } else {
            LogUtils.i(TAG, "characters nothing");
        }
    }

    /**
     * 获取解析出的子页面列表
     *
     * @return sax page list
     */
    public List<SaxSubPage> getSubPages() {
        return saxSubPages;
    }
}
