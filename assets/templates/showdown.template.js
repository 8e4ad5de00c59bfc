%s

// HtmlMarkdown: the hidden markdown-text div holds the raw markdown, #content gets its HTML.
(function () {
	var source = document.getElementById("markdown-text");
	if (source) {
		var converter = new showdown.Converter();
		document.getElementById("content").innerHTML = converter.makeHtml(source.textContent);
	}
})();
