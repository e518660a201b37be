/*
 * Base for Ajax actions that keeps the request set in prepare and an AjaxRetStruct. Action methods
 * fill the struct through setData or setErrorData, and the getter exposes it as the response.
 */
package veltezo.frm.core;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.Preparable;
import com.veltezo.gt.frm.entity.UserEntity;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;

/**
 * Ajax基类
 *
 */
public class FrmBaseAjax extends ActionSupport implements ServletRequestAware, Preparable {

	/**
	 * request 请求对象
	 */
	protected transient HttpServletRequest request;
	
	/**
	 * ajax 返回结构体
	 */
	protected AjaxRetStruct ajaxRetStruct = new AjaxRetStruct();

	/**
	 * 用户实体对象
	 */
	protected transient UserEntity user;

	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public void setUser(UserEntity user) {
		this.user = user;
	}
	
	public void setAjaxRetStruct(AjaxRetStruct ajaxRetStruct) {
		this.ajaxRetStruct = ajaxRetStruct;
	}

	@Override
	public void prepare() throws Exception {
		setServletRequest(ServletActionContext.getRequest());
	}
	
	public AjaxRetStruct getAjaxRetStruct()  {
		return ajaxRetStruct;
	}
	
	/**
	 * Marks the struct "success", while setErrorData marks it "error". Each call replaces the data
	 * in the same struct.
	 */
	public void setData(Object data) {
		ajaxRetStruct.setType("success");
		ajaxRetStruct.setData(data);
	}
	
	public void setErrorData(Object data) {
		ajaxRetStruct.setType("error");
		ajaxRetStruct.setData(data);
	}
	
}
