/*
 * Index entry holding a project, a title and an anchor link; entries order by title alone, and
 * NameComparator applies that same ordering.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import java.util.Comparator;

public class PDocIndex implements Comparable<PDocIndex> {
	private String project;
	private String title;
	private String anchor;

	public PDocIndex(String project, String title, String anchor) {
		super();
		this.title = title;
		this.anchor = anchor;
		// A null project becomes an empty string; any other is trimmed.
		this.project = project != null ?  project.trim() : "";
	}

	public String getTitle() {
		return title;
	}

	public String getAnchor() {
		return anchor;
	}

	@Override
	public int compareTo(PDocIndex index) {
		// Plain String comparison, so ordering is case-sensitive.
		return title.compareTo(index.title);
	}

	public static Comparator<PDocIndex> NameComparator = new Comparator<PDocIndex>() {
		@Override
		public int compare(PDocIndex o1, PDocIndex o2) {
			return o1.compareTo(o2);
		}
	};

	public String getProject() {
		return project;
	}
}
