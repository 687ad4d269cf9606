package com.obtenix.chexian.xmlparser;

import static org.junit.Assert.assertEquals;

import com.obtenix.chexian.domain.Province;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The province/city table (city.xml) as ParserXmlProvince reads it, on a short sample. */
public class BiHuServicePaserTest {

    @Test
    public void provincesComeInFileOrderWithTheirCodes() throws Exception {
        String cityXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><China>"
                + "<Province name=\"北京\" pcode=\"110100\"><Region name=\"东城\" rcode=\"110101\"/></Province>"
                + "<Province name=\"上海\" pcode=\"310100\"><Region name=\"黄浦\" rcode=\"310101\"/></Province>"
                + "<Province name=\"广州\" pcode=\"440100\"/>"
                + "</China>";
        BiHuServicePaser.ProvinceContentHandler handler = new BiHuServicePaser().new ProvinceContentHandler();
        // ParserXmlProvince's steps on the sample instead of the asset. Android's default factory
        // reports local names (its Expat reader processes namespaces); the JDK's needs telling.
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        spf.newSAXParser().parse(new ByteArrayInputStream(cityXml.getBytes("UTF-8")), handler);

        List<Province> provinces = handler.getPersons();
        assertEquals(3, provinces.size());
        assertEquals("110100", provinces.get(0).getPcode());
        assertEquals("310100", provinces.get(1).getPcode());
        assertEquals("440100", provinces.get(2).getPcode());
    }
}
