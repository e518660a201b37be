/*
 * A JSP simple tag that renders its body and writes the result unchanged to the page output. The
 * container supplies context, parent and body through the setters before calling doTag.
 */
package veltezo.frm.service.ui;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;

public class HtmlTag implements SimpleTag{
	JspContext context = null;
	JspTag parent = null;
	JspFragment jspBody = null;

	
	public void doTag() throws JspException, IOException {
		// The body is rendered into a buffer first, so its output reaches the page as a single
		// write.
		StringWriter sw = new StringWriter();
		jspBody.invoke(sw);
		String ret = sw.toString();
		JspWriter out = context.getOut();
		out.write(ret);
	}

	public JspTag getParent() {
		return this.parent;
	}

	public void setJspBody(JspFragment jspBody) {
		this.jspBody = jspBody;
	}

	public void setJspContext(JspContext context) {
		this.context = context;
	}

	public void setParent(JspTag parent) {
		this.parent = parent;
	}
	
	
	
}
