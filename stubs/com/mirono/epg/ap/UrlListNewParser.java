// Stand-in for the P2P video SDK's portal-list reader of the newer interface (the SDK is not served); the answer has the same shape.
package com.mirono.epg.ap;

public class UrlListNewParser extends UrlListParser {
}
