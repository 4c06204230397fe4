package com.selvebex.gstimer;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.script.ScriptEngine;

import org.junit.Test;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * Each web tool works out its result from what the user enters: its page's own script runs
 * against a stand-in of the page's fields, as the button's calc() does.
 */
public class WebToolPagesTest {
	/** page, the fields (id=value, ...), and what the result then says */
	private static final String[][] CASES = {
			{ "evaluation", "w=30,bpd=60,hc=283,ac=300,fl=57", "BPD：偏小", "AC：偏大", "HC：正常" },
			{ "expect", "lmp=2024-01-01,cycle=30", "预产期：2024-10-09", "21周3天" },
			{ "foetusweight", "bpd=9,ac=32,fl=7", "约2860克" },
			{ "foretab", "age=28,month=2", "结果：女" },
			{ "gestweight", "h=165,w0=75,w1=85,w=30", "超重", "增重偏多" },
			{ "hcg", "w=10,v=10000", "孕9-12周", "结果：偏低" },
			{ "prog", "w=35,v=300", "结果：偏高" },
			{ "sods", "n=270", "结果：高风险" },
			{ "typeblist", "w=32", "BPD：80±8mm", "AFI：7.8-24.2cm" } };

	private static String run(String page, String fields, String search) throws Exception {
		String html = new String(Files.readAllBytes(Paths.get("src/main/assets/" + page + ".html")), "UTF-8");
		ScriptEngine js = new NashornScriptEngineFactory().getScriptEngine("--language=es5");
		js.eval("var $fields = {}, location = {search: '" + search + "'}, document = {getElementById: function(id) {"
				+ " return $fields[id] || ($fields[id] = {value: '', innerHTML: ''}); }};");
		js.eval(html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")));
		js.eval("today = function() { return new Date(2024, 5, 1); };");
		for (String field : fields.split(",")) {
			String[] pair = field.split("=");
			js.eval("document.getElementById('" + pair[0] + "').value = '" + pair[1] + "';");
		}
		if (search.isEmpty()) {
			js.eval("calc();");
		}
		return (String) js.eval("document.getElementById('r').innerHTML");
	}

	@Test
	public void eachPageWorksOutItsResultAndAsksForAMissingValue() throws Exception {
		for (String[] c : CASES) {
			String result = run(c[0], c[1], "");
			for (int i = 2; i < c.length; i++) {
				assertTrue(c[0] + ": " + result, result.contains(c[i]));
			}
			String empty = run(c[0], c[1].replaceFirst("=[^,]*", "= "), "");
			assertTrue(c[0] + ": " + empty, empty.contains("请"));
		}
		// the B-ultrasound page shows the week that its URL passes
		assertTrue(run("typeblist", "w=14", "?week=20").contains("BPD：46±5mm"));
	}
}
