// Shared by the list pages: rows are shown as list items, and "more" asks for the next page.
var page = 0;

function show(rows, text, open) {
	var list = document.getElementById("list");
	rows.forEach(function (row) {
		var item = document.createElement("li");
		item.textContent = text(row);
		if (open) {
			item.onclick = function () { open(row); };
		}
		list.appendChild(item);
	});
}

function news(row) {
	return row.newsTitle + " " + row.newsReleaseDate;
}

function openNews(row) {
	JavaScriptInterface.toNewsDetail(row.newsId);
}

function more() {
	page++;
	JavaScriptInterface.loadData(String(page));
}

function noNextPage() {
	document.getElementById("more").style.display = "none";
}
