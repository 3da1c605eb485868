/*
 * Rewrites URLs by swapping domain names for IP addresses listed in an XML file whose path comes
 * from the ip_path property. A lazily created singleton keeps the parsed list, and getChangeUrl
 * loads it through initBasicData when it is still null or empty.
 */
package com.mirono.main.service;

import com.mirono.main.domain.Result;
import com.mirono.main.util.PropertiesUtil;
import com.mirono.main.util.XMLReadUtil;

import java.util.List;

public class DomainNameToIPService {

	private static DomainNameToIPService instance;
	private List<Result> results;
	public static String path = PropertiesUtil.getProperty("ip_path");

	public static DomainNameToIPService getInstance() {
		if (instance == null) {
			instance = new DomainNameToIPService();
		}
		return instance;
	}

	private int count = 0;

	/**
	 * Returns true only for a non-empty list. A null or empty result returns false with no retry.
	 * An exception increments count and recurses while count is below 3, so three failures in a
	 * row return false. count resets only on success, so after that each later call gets a single
	 * attempt.
	 */
	public boolean initBasicData() {
		System.out.println("initBasicData");
		try {
			System.out.println("ip_path---->" + path);
			results = XMLReadUtil.getResult(path);
			if (results != null && results.size() > 0) {
				count = 0;
				System.out.println("initBasicData end true");
				return true;
			} else {
				System.err.println("result is null");
			}
		} catch (Exception e) {
			count++;
			System.out.println("Exception----->count=" + count);
			e.printStackTrace();
			if (count < 3) {
				return initBasicData();
			}
		}
		System.out.println("initBasicData end false");
		return false;
	}

	public String getChangeUrl(String url) {
		System.out.println("getChangeUrl");
		System.out.println("input url---->" + url);
		String _url = url;
		if (results != null && results.size() > 0) {
			for (int i = 0; i < results.size(); i++) {
				Result r = results.get(i);
				String domianName = r.getDomainName();
				String ip = r.getIp();
				System.out.println("---->domianName=" + domianName + ",ip="
						+ ip);
				// Matches are tested against the input url but replaced in _url, so every entry
				// whose domain appears is applied in list order.
				if (url.contains(domianName)) {
					_url = _url.replace(domianName, ip);
					System.out.println("output _url---->" + _url);
				}
			}
		} else {
			System.out.println("getChangeUrl---else");
			boolean b = initBasicData();
			if (b) {
				System.out.println("getChangeUrl---else---initBasicData---true");
				for (int i = 0; i < results.size(); i++) {
					Result r = results.get(i);
					String domianName = r.getDomainName();
					String ip = r.getIp();
					System.out.println("---->domianName=" + domianName + ",ip="
							+ ip);
					if (url.contains(domianName)) {
						_url = _url.replace(domianName, ip);
						System.out.println("output _url---->" + _url);
					}
				}
				System.out.println("getChangeUrl---else---initBasicData---true---end");
			}
		}
		return _url;
	}
}
