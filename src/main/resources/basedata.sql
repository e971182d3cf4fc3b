-- The tables that the plug-ins read and write, in their plainest form. Each statement can run again.
CREATE TABLE IF NOT EXISTS t_bd_admindivision (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100),
    flongnumber VARCHAR(255), ffullname VARCHAR(255), flevel INT, fparent BIGINT, fisleaf CHAR(1), fcountry BIGINT,
    fenable CHAR(1));
CREATE TABLE IF NOT EXISTS T_BD_ExRate (fid BIGINT PRIMARY KEY, fexctableid BIGINT, forgcur BIGINT, fcur BIGINT,
    feffectdate DATE);
-- The rate entity bd_exrate_tree reads the same rates.
CREATE OR REPLACE VIEW t_bd_exrate_tree AS SELECT * FROM T_BD_ExRate;
CREATE TABLE IF NOT EXISTS T_BD_EXRATETABLE (fid BIGINT PRIMARY KEY, fnumber VARCHAR(50), fname VARCHAR(100));
CREATE TABLE IF NOT EXISTS T_BD_City (fid BIGINT PRIMARY KEY, FNumber VARCHAR(50), FName VARCHAR(100));
CREATE TABLE IF NOT EXISTS T_BD_Province (fid BIGINT PRIMARY KEY, FNumber VARCHAR(50), FName VARCHAR(100));
CREATE TABLE IF NOT EXISTS T_SEC_User (fid BIGINT PRIMARY KEY, fdefaultorgid BIGINT);
