<?xml version="1.0"?>
<helpset version="2.0">
<title>Array Designer Help</title>
<maps><homeID>Welcome</homeID><mapref location="Map.jhm"/></maps>
<view><name>TOC</name><label>Contents</label><type>javax.help.TOCView</type><data>TOC.xml</data></view>
</helpset>
