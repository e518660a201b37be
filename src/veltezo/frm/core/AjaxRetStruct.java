/*
 * Plain holder for an Ajax reply: a type string and a data object of any kind, both null until
 * set.
 */
package veltezo.frm.core;

/**
 * ajax 返回结构体 {type, data}
 */
public class AjaxRetStruct {

	private String type;

	private Object data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
