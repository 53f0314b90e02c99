{ Preview of the 4GL editor }
DATABASE logix
DEFINE m_count SMALLINT,
       mr_item RECORD
          cod CHAR(15),
          den CHAR(76)
       END RECORD
MAIN
  CALL soma(1, 2) RETURNING m_count
  IF m_count > 0 THEN
     DISPLAY "ok" AT 1,1 # single-line comment
  END IF
END MAIN
{/*Protheus.doc*/ soma
Sums two values
@author dev
/}
FUNCTION soma(l_a, l_b)
  DEFINE l_a, l_b INTEGER
  -- TODO check overflow
  RETURN l_a + l_b
END FUNCTION
