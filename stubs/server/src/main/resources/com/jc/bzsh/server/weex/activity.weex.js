// { "framework": "Vue" }
/* Weex page bundle "activity", held by the server stand-in and served by weex/download. */
!function (e) {
  var page = { render: function (h) { return h("div", { staticClass: "page" }, [h("text", { staticClass: "title" }, ["活动"])]) },
    style: { page: { flex: 1, alignItems: "center", justifyContent: "center" }, title: { fontSize: 36 } } };
  page.el = "#root";
  new Vue(page);
}();
