#include "protheus.ch"
#define MAXLEN 10

/*/{Protheus.doc} Soma
Soma dois valores
@type function
@param nA, numeric, primeiro valor
@return numeric, a soma
/*/
User Function Soma(nA, nB)
	Local nRet := 0 // TODO validar os parametros
	/* comentario
	   de bloco */
	If nA > 0 .And. nB > 0
		nRet := nA + nB
	Else
		ConOut("valores invalidos")
	EndIf
Return nRet

Class Pessoa From Base
	Data cNome
	Method New(cNome) Constructor
EndClass

Method New(cNome) Class Pessoa
	::cNome := cNome
Return Self
