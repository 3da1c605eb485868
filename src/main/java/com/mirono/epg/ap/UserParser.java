/*
 * Fills a User from an XML pull stream. parse walks events until END_DOCUMENT, starts a fresh User
 * at START_DOCUMENT, and copies the text of each known tag into the matching field. The filled
 * User is read through getUser after parse returns.
 */
package com.mirono.epg.ap;

import com.mirono.tvutils.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class UserParser extends BaseParser {

	private User user = new User();

	public User getUser() {
		return user;
	}

	@Override
	public void parse(XmlPullParser parser) throws Exception {
		int eventCode = parser.getEventType();
		String elementName;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
			case XmlPullParser.START_DOCUMENT:
				user = new User();
				break;
			case XmlPullParser.START_TAG:
				elementName = parser.getName();
				// The user element carries nothing itself; its children are read as they appear,
				// and unknown tags are skipped.
				if ("user".equals(elementName)) {

				} else if ("status".equals(elementName)) {
					user.setStatus(parser.nextText());
				} else if ("uid".equals(elementName)) {
					user.setUid(parser.nextText());
				} else if ("hid".equals(elementName)) {
					user.setHid(parser.nextText());
				} else if ("oemid".equals(elementName)) {
					user.setOemid(parser.nextText());
				} else if ("sid".equals(elementName)) {
					user.setSid(parser.nextText());
				} else if ("portal".equals(elementName)) {
					user.setPortal(parser.nextText());
				} else if ("version".equals(elementName)) {
					user.setVersion(parser.nextText());
				} else if ("buildtime".equals(elementName)) {
					user.setBuildtime(parser.nextText());
				}
				break;
			}
			// After nextText the parser sits on the element's end tag, so next() moves past it.
			eventCode = parser.next();
		}
	}

}
