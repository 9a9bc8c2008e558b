/*
 * Plain bean of seven string properties, each starting empty and read and written through its own
 * getter and setter, for what the information panel shows of a node or edge.
 */
package vn.net.talroren.HDR.Base;

/**
 * What the information panel shows of a node or edge.
 */
public class PMInfo {
	/**
	 * None of the setters checks its argument, so a property that starts empty can be set to null.
	 */
	private String id = "";
	private String name = "";
	private String type = "";
	private String col_details = "";
	private String details = "";
	private String web = "";
	private String link = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCol_details() {
		return col_details;
	}

	public void setCol_details(String col_details) {
		this.col_details = col_details;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
